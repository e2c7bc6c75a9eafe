/*
 * Gives a plain object an activity-like lifecycle. The host Activity calls onCreate, onResume,
 * onPause and onDestroy on it, and the page inflates its own view with setContentView.
 */
package com.lorsalor.dictionary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A page hosted by an Activity, which forwards its lifecycle calls and shows getRoot().
 */
public class BaseActivity {
    protected Activity activity;
    private View root;

    public BaseActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setContentView(int layoutId) {
        root = View.inflate(activity, layoutId, null);
    }

    public View findViewById(int id) {
        // Needs setContentView first; until then root is null and this call throws
        // NullPointerException.
        return root.findViewById(id);
    }

    public View getRoot() {
        return root;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
