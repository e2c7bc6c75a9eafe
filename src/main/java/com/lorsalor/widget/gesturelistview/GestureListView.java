/*
 * Watches touches before its children get them: ACTION_DOWN records the start point and decides
 * whether to watch, each ACTION_MOVE feeds the velocity tracker, and the first mostly horizontal
 * move past the touch slop is reported once and taken. downX, downY, ignoring and the tracker
 * carry one gesture's state from its DOWN through its moves, so every DOWN resets them.
 */
package com.lorsalor.widget.gesturelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Frame around a list that takes horizontal swipes over its rows and reports them to a
 * GestureListener. Touches that land on the provider's swipe view go to that view, and vertical
 * drags are left to the list so it scrolls.
 */
public class GestureListView extends FrameLayout {
	private GestureListener listener;
	private SwipeViewProvider provider;

	private final VelocityTracker tracker = VelocityTracker.obtain();
	private final int touchSlop;
	private float downX;
	private float downY;
	// True when the current touch is not to be taken: it is on the swipe view, or nobody listens.
	private boolean ignoring;

	public GestureListView(Context context) {
		this(context, null);
	}

	public GestureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnListGestureListener(GestureListener listener) {
		this.listener = listener;
	}

	public void setSwipeViewProvider(SwipeViewProvider provider) {
		this.provider = provider;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Decided once per gesture: a DOWN on the swipe view keeps the whole gesture from the
			// listener even if the finger leaves that view.
			ignoring = listener == null || isOnSwipeView(ev);
			tracker.clear();
			tracker.addMovement(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (ignoring) {
				break;
			}
			tracker.addMovement(ev);
			// Example with a slop of 16 px: a move of 20 across and 5 down is taken; 20 across and
			// 25 down is not.
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// A list that has started scrolling disallows interception, so vertical drags never
			// get here.
			if (dx > touchSlop && dx > dy) {
				ignoring = true;
				// 1000 gives pixels per second: about 120 px in 100 ms reads as roughly 1200,
				// positive for a rightward swipe.
				tracker.computeCurrentVelocity(1000);
				listener.onGestureStart(this);
				listener.onGestureMove(this, pointToPosition(), (int) tracker.getXVelocity());
				// Taken from here on: the list gets ACTION_CANCEL, the rest comes to onTouchEvent.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes the rest of a taken swipe; it has already been reported.
		return true;
	}

	private boolean isOnSwipeView(MotionEvent ev) {
		View view = provider == null ? null : provider.getSwipeView();
		if (view == null || !view.isShown()) {
			return false;
		}
		int[] mine = new int[2];
		int[] its = new int[2];
		getLocationOnScreen(mine);
		view.getLocationOnScreen(its);
		// Turns the touch into the swipe view's coordinates: this view at screen x 0, the swipe
		// view at 300 and a touch at 320 give x 20, inside a 100-px-wide view.
		float x = mine[0] + ev.getX() - its[0];
		float y = mine[1] + ev.getY() - its[1];
		return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
	}

	// Adapter position of the row under the touch-down point, in the first list child.
	private int pointToPosition() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				// The DOWN point, shifted by the list's left and top into the list's own
				// coordinates, names the row the swipe began on.
				return ((AbsListView) child).pointToPosition((int) downX - child.getLeft(),
						(int) downY - child.getTop());
			}
		}
		return AbsListView.INVALID_POSITION;
	}
}
