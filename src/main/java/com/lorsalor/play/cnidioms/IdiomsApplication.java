/*
 * Application.onCreate runs before any activity, so FontPrefs getters return set values on every
 * screen.
 */
package com.lorsalor.play.cnidioms;

import android.app.Application;

import com.lorsalor.play.util.FontPrefs;

/**
 * Sets up the shared state once, before any screen starts.
 */
public class IdiomsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FontPrefs.init(this);
    }
}
