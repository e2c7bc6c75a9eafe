/*
 * Puts the items in a ListView with a stock row layout, wraps it in a focusable PopupWindow as
 * wide as the widest row, and shows it on the activity's decor view.
 */
package com.lorsalor.widget.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Popup list shown over an activity's window. Tapping a row dismisses the popup and reports the
 * row's index; tapping outside or pressing back just dismisses it.
 */
public class ListPopup {
	/**
	 * Shows items at gravity, moved by offset[0], offset[1] pixels. When checkable, rows have a
	 * radio button and checkedItem is checked.
	 */
	public static void show(Activity activity, String[] items, int checkedItem, boolean checkable,
			int[] offset, int gravity, final PopupListener listener) {
		ListView list = new ListView(activity);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, checkable
				? android.R.layout.simple_list_item_single_choice
				: android.R.layout.simple_list_item_1, items);
		list.setAdapter(adapter);
		if (checkable) {
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// checkedItem takes effect only in checkable mode and is a zero-based index into
			// items.
			list.setItemChecked(checkedItem, true);
		}

		// The themed popup background, sized to the widest row: a ListView alone would take the
		// whole screen width.
		final PopupWindow popup = new PopupWindow(activity);
		popup.setContentView(list);
		Rect padding = new Rect();
		if (popup.getBackground() != null) {
			popup.getBackground().getPadding(padding);
		}
		int width = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// measure(0, 0) is UNSPECIFIED both ways, so each row reports its natural width; rows
			// of 180 and 240 px with 8 px of background padding on each side give a 256 px popup.
			row.measure(0, 0);
			width = Math.max(width, row.getMeasuredWidth());
		}
		popup.setWidth(width + padding.left + padding.right);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable sends the back key to the popup rather than to the activity.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				listener.onItemSelected(position);
			}
		});
		// offset must hold at least two values; both are pixels relative to the gravity edge.
		popup.showAtLocation(activity.getWindow().getDecorView(), gravity, offset[0], offset[1]);
	}
}
