package com.lorsalor.core.font;

import android.graphics.Typeface;
import android.net.Uri;

import com.lorsalor.font.FontUtils;

import java.io.File;

/**
 * A font file. Its name comes from the file's name table and is null when the file can't be read.
 */
public class FontItem {
    private final Uri uri;
    private final String name;

    public FontItem(Uri uri) {
        this.uri = uri;
        this.name = FontUtils.readFontName(new File(uri.getPath()));
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    /**
     * The file's typeface, or the default one when the file is missing or unusable.
     */
    public Typeface getTypeface() {
        File file = new File(uri.getPath());
        if (file.isFile()) {
            try {
                return Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return Typeface.DEFAULT;
    }
}
