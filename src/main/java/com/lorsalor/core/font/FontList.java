/*
 * Builds the font choices on load. It scans the external fonts folder, sorts those items by name,
 * then puts the default font from FontPrefs in front, so index 0 is always the default after a
 * load.
 */
package com.lorsalor.core.font;

import android.net.Uri;
import android.os.Environment;

import com.lorsalor.play.util.FontPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The default font, then each .ttf file in the fonts folder of external storage, by name.
 */
public class FontList {
    private List items = new ArrayList();

    public void load() {
        // Clearing first lets load run again and pick up added or removed files without
        // duplicates.
        items.clear();
        List fonts = new ArrayList();
        File[] files = new File(Environment.getExternalStorageDirectory(), "fonts").listFiles();
        // listFiles gives null when the folder is missing, which leaves only the default font in
        // the list.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The match ignores case, so "A.TTF" counts; other files, such as .otf, are
                // skipped.
                if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(".ttf")) {
                    fonts.add(new FontItem(Uri.fromFile(files[i])));
                }
            }
        }
        // Fonts without a readable name sort by their file name.
        Collections.sort(fonts, new Comparator() {
            public int compare(Object a, Object b) {
                return sortName((FontItem) a).compareTo(sortName((FontItem) b));
            }
        });
        // getDefaultFont returns null until FontPrefs.init has run.
        items.add(FontPrefs.getDefaultFont());
        items.addAll(fonts);
    }

    private static String sortName(FontItem item) {
        return item.getName() != null ? item.getName() : item.getUri().getLastPathSegment();
    }

    public int size() {
        return items.size();
    }

    public FontItem get(int index) {
        return (FontItem) items.get(index);
    }
}
