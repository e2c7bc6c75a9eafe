/*
 * Stores two settings in the app's private "settings" preferences: an int language that reads as 1
 * until saved, and a font URI string that reads as null until saved. The setters use commit, which
 * writes synchronously, so a read straight after sees the new value.
 */
package com.lorsalor.play.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings: the language (1 simplified, 2 traditional) and the chosen font.
 */
public class LanguagePrefs {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getLanguage(Context context) {
        return getPrefs(context).getInt("language", 1);
    }

    public static void setLanguage(Context context, int language) {
        getPrefs(context).edit().putInt("language", language).commit();
    }

    public static void saveFontUri(Context context, String uri) {
        getPrefs(context).edit().putString("font_uri", uri).commit();
    }

    public static String getFontUri(Context context) {
        return getPrefs(context).getString("font_uri", null);
    }
}
