// Stand-in for the VerticalSeekBar library (com.tokaracamara.android.verticalslidevar): a SeekBar
// turned on its side, drawn and dragged vertically, progress growing upward.
package com.tokaracamara.android.verticalslidevar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The SeekBar works in its own unrotated frame, whose width is this view's height: sizes are
 * swapped before they reach it and the canvas is turned -90 degrees, so progress 0 is at the bottom.
 * Paddings are read in that frame too: left/right pad the bottom/top ends of the track.
 */
public class VerticalSeekBar extends SeekBar {
	private c listener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(c listener) {
		this.listener = listener;
	}

	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		placeThumb();
	}

	@Override
	public synchronized void setProgress(int progress) {
		changeProgress(progress, false);
	}

	private void changeProgress(int progress, boolean fromUser) {
		int old = getProgress();
		super.setProgress(progress);
		placeThumb();
		if (listener != null && getProgress() != old) {
			listener.a(this, getProgress(), fromUser);
		}
	}

	// SeekBar places the thumb using getWidth(), the short side here, so it is placed again with
	// the swapped sizes. Before the first layout there is nothing to place.
	private void placeThumb() {
		if (getWidth() > 0) {
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			invalidate();
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (listener != null) {
				listener.a(this);
			}
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			trackTouch(event);
			setPressed(false);
			if (listener != null) {
				listener.b(this);
			}
			break;
		}
		return true;
	}

	// Bottom end of the track (after the bottom padding) is 0, top end is max.
	private void trackTouch(MotionEvent event) {
		int length = getHeight() - getPaddingLeft() - getPaddingRight();
		float fraction = length > 0 ? (getHeight() - getPaddingLeft() - event.getY()) / length : 0;
		fraction = Math.max(0, Math.min(1, fraction));
		changeProgress(Math.round(fraction * getMax()), true);
	}
}
