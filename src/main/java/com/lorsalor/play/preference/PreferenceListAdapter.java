/*
 * Serves the activity's preferences as list rows, reading the count and the items from it live;
 * item ids are positions.
 */
package com.lorsalor.play.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of a BasePreferenceActivity. Preferences of different classes have different row
 * layouts, so each row is created anew.
 */
class PreferenceListAdapter extends BaseAdapter {
    final BasePreferenceActivity activity;

    PreferenceListAdapter(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.getPreferenceCount();
    }

    public Object getItem(int position) {
        return activity.getPreference(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: null is passed, so each Preference inflates its own row,
        // which onPreferenceBound then fills.
        View row = activity.getPreference(position).getView(null, parent);
        activity.onPreferenceBound(row, activity.getPreference(position));
        return row;
    }
}
