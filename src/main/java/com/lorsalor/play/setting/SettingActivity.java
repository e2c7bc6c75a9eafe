/*
 * Builds the main settings list from R.xml.settings, fills the language and font rows with
 * summaries of the current choices, and routes taps by preference key. Language and font open
 * their own screens, the live wallpaper row opens the system chooser, and the shortcut row creates
 * a home shortcut. Keys are compared without regard to case, and rows with an empty key are
 * skipped both when bound and when tapped.
 */
package com.lorsalor.play.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorsalor.core.font.FontItem;
import com.lorsalor.play.R;
import com.lorsalor.shortcut.ShortcutHelper;
import com.lorsalor.play.preference.BasePreferenceActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LanguagePrefs;
import com.lorsalor.play.util.ToastHelper;
import com.tencent.mm.ui.CheckPreference;
import com.tencent.mm.ui.LabelPreference;

public class SettingActivity extends BasePreferenceActivity {

    public static final void launch(Activity context, String title) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Returns whether the live wallpaper chooser started. Any exception from
     * startActivityForResult, such as no activity handling the action, is swallowed and leaves the
     * result false. The slide transition is applied either way.
     */
    private boolean openWallpaperChooser(Activity ctx) {
        Intent intent = new Intent();
        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        boolean started = false;
        try {
            ctx.startActivityForResult(intent, 0);
            started = true;
        } catch (Exception ex) {
        }

        ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return started;
    }

    private String getLanguageSummary() {
        // Only value 1 yields the simplified label; 2 or any other value yields the traditional
        // one.
        return LanguagePrefs.getLanguage(this) == 1 ? getString(R.string.language_simplified)
                : getString(R.string.language_traditional);
    }

    private String getFontSummary() {
        // Starts from the default font and swaps in a FontItem for the current URI only when one
        // is set and differs from the default's URI. With no current URI the default's name is
        // shown, or the font_default string if that name is empty.
        FontItem defaultFont = FontPrefs.getDefaultFont();
        Uri fontUri = FontPrefs.getCurrentFontUri();
        if (fontUri != null && !defaultFont.getUri().equals(fontUri)) {
            defaultFont = new FontItem(fontUri);
        }
        String fontLabel = defaultFont.getName();
        if (TextUtils.isEmpty(fontLabel)) {
            fontLabel = getString(R.string.font_default);
        }
        return fontLabel;
    }

    @Override
    protected void onPreferenceBound(View preference, Preference item) {
        String id = item.getKey();
        // An empty key returns before applyLanguage, so such rows are left as inflated.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (id.equalsIgnoreCase("pref_language")) {
            String summary = getLanguageSummary();
            ((LabelPreference) item).setSummary(summary);
        } else if (id.equalsIgnoreCase("pref_font")) {
            String summary = getFontSummary();
            ((LabelPreference) item).setSummary(summary);
        } else if (id.equalsIgnoreCase("pref_live_wallpaper")) {
            ((CheckPreference) item).setCheckVisible(false);
        } else if (id.equalsIgnoreCase("pref_shortcut")) {
            ((CheckPreference) item).setCheckVisible(false);
        }

        // Unlike LanguageActivity, every keyed row gets the stored language.
        applyLanguage(preference, LanguagePrefs.getLanguage(this));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPreferences(R.xml.settings);
    }

    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        String itemId = getPreferenceKey(pos);
        if (TextUtils.isEmpty(itemId)) {
            return;
        }

        if (itemId.equalsIgnoreCase("pref_language")) {
            LanguageActivity.launch(this, getString(R.string.language_title));
        } else if (itemId.equalsIgnoreCase("pref_font")) {
            TypefaceActivity.launch(this, getString(R.string.font_title));
        } else if (itemId.equalsIgnoreCase("pref_live_wallpaper")) {
            onWallpaperItemClicked();
        } else if (itemId.equalsIgnoreCase("pref_shortcut")) {
            // The confirmation toast is shown right after the call, whatever it did.
            ShortcutHelper.createShortcut(this, this.getPackageName(), R.drawable.icon);
            ToastHelper.show(this, R.string.shortcut_created);
        }
    }

    private void onWallpaperItemClicked() {
        if (openWallpaperChooser(this) == false) {
            String liveWallpaperTitle = this.getString(R.string.live_wallpaper);
            ToastHelper.show(this, this.getString(R.string.not_available, liveWallpaperTitle));
        }
    }

}
