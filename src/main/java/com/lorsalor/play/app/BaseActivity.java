/*
 * Adds two helpers to Activity for its subclasses: one fixes the screen orientation, and the other
 * applies a display language to a view tree through LayoutHelper.
 */
package com.lorsalor.play.app;

import android.app.Activity;
import android.view.View;

import com.lorsalor.play.util.LayoutHelper;

/**
 * Base of the app's own screens.
 */
public class BaseActivity extends Activity {
    /**
     * Takes an ActivityInfo orientation, e.g. 1 for portrait.
     */
    protected void setupWindow(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * Shows every text under view in the given language: 1 simplified, 2 traditional.
     */
    protected void applyLanguage(View view, int language) {
        LayoutHelper.apply(view, language);
    }
}
