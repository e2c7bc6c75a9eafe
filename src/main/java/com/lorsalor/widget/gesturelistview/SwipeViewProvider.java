package com.lorsalor.widget.gesturelistview;

import android.view.View;

/**
 * Gives GestureListView the view that currently takes touches itself, e.g. an open delete button.
 */
public interface SwipeViewProvider {
	/** The current swipe view, or null when there is none. */
	View getSwipeView();
}
