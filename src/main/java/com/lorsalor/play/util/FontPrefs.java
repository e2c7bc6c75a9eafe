/*
 * Holds the dictionary, page index, bookmark store and font choices as static fields that init
 * fills. Every getter returns null until IdiomsApplication calls init at start. Screens read these
 * through the getters, and the current font can be changed at run time.
 */
package com.lorsalor.play.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import com.lorsalor.core.font.FontItem;
import com.lorsalor.dictionary.db.WordDatabase;
import com.lorsalor.dictionary.ids.WordIdList;
import com.lorsalor.game.model.BookmarkStore;

import java.io.File;

/**
 * The app's shared state, set up once by the application at start.
 */
public class FontPrefs {
    private static WordDatabase dictionary;
    private static WordIdList pageIndex;
    private static BookmarkStore bookmarks;
    private static FontItem defaultFont;
    private static Uri currentFontUri;

    public static void init(Context context) {
        dictionary = new WordDatabase(context);
        pageIndex = new WordIdList(context);
        bookmarks = new BookmarkStore(context);
        // The default font is a file in the system's fonts folder; if it is missing,
        // FontItem.getTypeface falls back to Typeface.DEFAULT.
        defaultFont = new FontItem(Uri.fromFile(
                new File(Environment.getRootDirectory(), "fonts/Roboto-Regular.ttf")));
        // The chosen font survives restarts through LanguagePrefs.
        String uri = LanguagePrefs.getFontUri(context);
        currentFontUri = uri == null ? null : Uri.parse(uri);
    }

    public static WordDatabase getDictionary() {
        return dictionary;
    }

    public static WordIdList getPageIndex() {
        return pageIndex;
    }

    public static BookmarkStore getBookmarks() {
        return bookmarks;
    }

    /**
     * Rows of 48 dp that fill the screen height, e.g. 16 on a 800 px screen at density 1.
     */
    public static int getMinRowCount(Activity activity) {
        float rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics());
        // The cast truncates: at density 2 on a 1280 px screen, rows are 96 px high, giving 13.3
        // and so 13.
        return (int) (activity.getResources().getDisplayMetrics().heightPixels / rowHeight);
    }

    public static FontItem getDefaultFont() {
        return defaultFont;
    }

    public static Uri getCurrentFontUri() {
        return currentFontUri;
    }

    public static void setCurrentFontUri(Uri uri) {
        // Sets only the static field; nothing here writes it to LanguagePrefs.
        currentFontUri = uri;
    }
}
