/*
 * Adapts the owning activity's FontList to list rows, each showing the font's name in its own
 * typeface with a tick on the current font. Data, resources, the inflater and row backgrounds all
 * come through the activity reference, and the position doubles as item ID.
 */
package com.lorsalor.play.setting;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.core.font.FontItem;
import com.lorsalor.play.R;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LayoutHelper;

class TypefaceAdapter extends BaseAdapter {
    final TypefaceActivity activity;

    TypefaceAdapter(TypefaceActivity activity, Context context) {
        super();
        this.activity = activity;
    }

    private boolean isCurrentFont(FontItem item) {
        Uri uri = FontPrefs.getCurrentFontUri();
        // With no current URI set, no row is ticked.
        return (uri == null) ? false : item.getUri().equals(uri);
    }

    private String getLabel(FontItem item) {
        String label = item.getName();
        // A font with an empty name is labelled with the font_default string.
        return TextUtils.isEmpty(label) ? this.activity.getString(R.string.font_default) : label;
    }

    public FontItem getFont(int position) {
        return this.activity.fontList.get(position);
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    public int getCount() {
        return this.activity.fontList.size();
    }

    public Object getItem(int position) {
        return getFont(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FontItem font = getFont(position);
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.font_row, null);
            // The tick layout is added to the widget frame only when a row is created, so a
            // recycled row already holds it.
            activity.getLayoutInflater().inflate(R.layout.font_row_tick, (ViewGroup) convertView.findViewById(android.R.id.widget_frame), true);
        }

        // Background, typeface, label and tick are set on every call because a recycled row may
        // come from another position.
        convertView.setBackgroundDrawable(activity.getItemBackground(position));
        TextView label = (TextView) convertView.findViewById(android.R.id.title);
        View tickView = convertView.findViewById(R.id.list_item_tick);
        label.setTypeface(font.getTypeface());
        label.setText(getLabel(font));
        // INVISIBLE keeps the tick's space in the row when unticked.
        tickView.setVisibility(isCurrentFont(font) ? View.VISIBLE : View.INVISIBLE);

        LayoutHelper.apply(convertView);
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isEnabled(int position) {
        return true;
    }
}
