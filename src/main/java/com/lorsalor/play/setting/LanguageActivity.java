/*
 * Lists the two language choices from R.xml.language as check rows, marks the one matching the
 * stored setting, and saves a tapped choice before closing. The key pref_lang_value_s maps to 1
 * and pref_lang_value_t to 2, matched without regard to case.
 */
package com.lorsalor.play.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.AdapterView;

import com.lorsalor.play.R;
import com.lorsalor.play.preference.BasePreferenceActivity;
import com.lorsalor.play.util.LanguagePrefs;
import com.tencent.mm.ui.CheckPreference;

public class LanguageActivity extends BasePreferenceActivity {

    /**
     * Starts the screen with its header title in the "title" extra and slides it in from the
     * right.
     */
    public static final void launch(Activity context, String title) {
        Intent intent = new Intent(context, LanguageActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onPreferenceBound(View preference, Preference item) {
        // Every row is cast to CheckPreference, so the XML may hold only that type. Each row
        // passes its own value to applyLanguage, not the stored one.
        CheckPreference checkItem = (CheckPreference) item;
        String id = checkItem.getKey();
        if (id.equalsIgnoreCase("pref_lang_value_s")) {
            checkItem.setCheckVisible(LanguagePrefs.getLanguage(this) == 1);
            applyLanguage(preference, 1);
        } else if (id.equalsIgnoreCase("pref_lang_value_t")) {
            checkItem.setCheckVisible(LanguagePrefs.getLanguage(this) == 2);
            applyLanguage(preference, 2);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPreferences(R.xml.language);
    }

    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        CheckPreference item = (CheckPreference) getPreference(pos);
        String itemKey = item.getKey();
        // A key matching neither choice falls back to 1.
        int value = 1;

        if (itemKey.equalsIgnoreCase("pref_lang_value_s")) {
            value = 1;
        } else if (itemKey.equalsIgnoreCase("pref_lang_value_t")) {
            value = 2;
        }

        LanguagePrefs.setLanguage(this, value);
        onBackPressed();
    }

}
