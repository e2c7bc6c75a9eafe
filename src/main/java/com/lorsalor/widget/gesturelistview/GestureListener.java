package com.lorsalor.widget.gesturelistview;

/**
 * Told about horizontal swipes over the rows of a GestureListView.
 */
public interface GestureListener {
	/** A horizontal swipe has started. */
	void onGestureStart(GestureListView view);

	/**
	 * Follows onGestureStart once per swipe. touchedPosition is the adapter position of the row
	 * under the touch (ListView.INVALID_POSITION when none), xVelocity is in pixels per second.
	 */
	void onGestureMove(GestureListView view, int touchedPosition, int xVelocity);
}
