/*
 * Layers a drag popup over VerticalSeekBar's touch handling: the superclass handles each event
 * first, then a handled move refreshes the text and moves the popup, while UP or CANCEL hides it.
 * popup and textView are built together on the first show and reused for every later drag.
 */
package com.lorsalor.widget.seek;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;

/**
 * Vertical seek bar that, while dragged, shows the adapter's page label and seek text in a small
 * popup to the left of the thumb. The popup goes away when the drag ends. Listener calls are
 * delivered by VerticalSeekBar unchanged.
 */
public class PageSeekBar extends VerticalSeekBar {
	private PageSeekAdapter adapter;

	/** Text shown beside the thumb: page label, then the seek text on a second line. null when no drag. */
	String shownText;

	private PopupWindow popup;
	private TextView textView;

	public PageSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PageSeekAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			hideText();
		} else if (handled && adapter != null) {
			showText();
		}
		return handled;
	}

	private void showText() {
		int progress = getProgress();
		String label = adapter.getPageLabel(this, progress);
		String seekText = adapter.getSeekText(this, progress);
		// Set before the window check, so shownText is current even when no popup can appear.
		shownText = seekText == null ? label : label + "\n" + seekText;

		// A bar outside any window has nowhere to show a popup.
		if (getWindowToken() == null) {
			return;
		}
		if (popup == null) {
			textView = new TextView(getContext());
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(0xCC000000);
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad / 2, pad, pad / 2);
			popup = new PopupWindow(textView);
			// Not touchable, so touches pass to the window beneath and the drag stays with the
			// bar.
			popup.setTouchable(false);
		}
		textView.setText(shownText);
		textView.measure(0, 0);
		int width = textView.getMeasuredWidth();
		int height = textView.getMeasuredHeight();

		// Thumb centre, measured down from the bar's top, matching VerticalSeekBar's track.
		int length = getHeight() - getPaddingLeft() - getPaddingRight();
		int thumbY = getHeight() - getPaddingLeft()
				- (getMax() > 0 ? length * progress / getMax() : 0);
		int[] location = new int[2];
		getLocationOnScreen(location);
		// The popup's right edge meets the bar's left edge.
		int x = location[0] - width;
		int y = location[1] + thumbY - height / 2;

		// update moves the open popup on each move instead of reopening it.
		if (popup.isShowing()) {
			popup.update(x, y, width, height);
		} else {
			popup.setWidth(width);
			popup.setHeight(height);
			popup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
		}
	}

	private void hideText() {
		shownText = null;
		if (popup != null) {
			popup.dismiss();
		}
	}
}
