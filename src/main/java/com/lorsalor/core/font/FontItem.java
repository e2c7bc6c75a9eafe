/*
 * Wraps a font file's Uri and reads the display name and typeface from the file when asked.
 * FontList sorts items by getName, and FontPrefs keeps one item for the system default font.
 */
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
    private String name;
    private boolean nameRead;

    public FontItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Read from the file on the first call only, so an item made just for its typeface reads no
     * name table.
     */
    public String getName() {
        // The flag, not a null check, marks the read, so a file whose name can't be read is not
        // read again on later calls.
        if (!nameRead) {
            name = FontUtils.readFontName(new File(uri.getPath()));
            nameRead = true;
        }
        return name;
    }

    /**
     * The file's typeface, or the default one when the file is missing or unusable.
     */
    public Typeface getTypeface() {
        File file = new File(uri.getPath());
        if (file.isFile()) {
            try {
                // Each call builds a new Typeface. A RuntimeException from an unreadable file is
                // logged and falls through to the default.
                return Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return Typeface.DEFAULT;
    }
}
