/*
 * Returns a font file's full name, else its family name, or null when the file cannot be read or
 * has neither name.
 */
package com.lorsalor.font;

import java.io.File;
import java.io.IOException;

public class FontUtils {
	public static final String readFontName(File file) {
		String name = null;
		FontNameReader reader = new FontNameReader();
		try {
			reader.load(file.getAbsolutePath());
			name = reader.getDisplayName();
		} catch (IOException e) {
		}
		
		return name;
	}
}
