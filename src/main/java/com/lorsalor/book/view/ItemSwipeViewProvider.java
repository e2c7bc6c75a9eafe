/*
 * Supplies the button of the currently revealed row as the swipe view, or null when no visible row
 * is revealed.
 */
package com.lorsalor.book.view;

import android.view.View;

import com.lorsalor.widget.gesturelistview.SwipeViewProvider;

class ItemSwipeViewProvider implements SwipeViewProvider {
	final IdiomPickerActivity host;

	ItemSwipeViewProvider(IdiomPickerActivity host) {
		this.host = host;
	}

	@Override
	public View getSwipeView() {
		ReviewItemHolder holder = host.findRevealedItem();
		if (holder == null) {
			return null;
		}
		return holder.revealButton;
	}
}
