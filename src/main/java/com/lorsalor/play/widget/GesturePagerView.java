/*
 * A LinearLayout that feeds each touch event to a GestureDetector and forwards every recognised
 * gesture to an optional listener. Without a listener each boolean callback returns false and the
 * others do nothing.
 */
package com.lorsalor.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GesturePagerView extends LinearLayout implements GestureDetector.OnGestureListener {

    private GestureDetector detector;

    private GestureDetector.OnGestureListener listener;

    public GesturePagerView(Context context) {
        super(context);
        initDetector(context);
    }

    public GesturePagerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDetector(context);
    }

    private void initDetector(Context context) {
        // The view registers itself as the detector's listener and relays to the outer one.
        this.detector = new GestureDetector(context, this);
    }

    /**
     * The detector sees events here, before children get them, so gestures are recognised even
     * when a child consumes the touch. Its result is ignored, and the return value comes from
     * normal dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.detector != null) {
            this.detector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean onDown(MotionEvent e) {
        return listener != null ? listener.onDown(e) : false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listener != null ? listener.onFling(e1, e2, velocityX, velocityY) : false;
    }

    public void onLongPress(MotionEvent e) {
        if (listener != null) {
            listener.onLongPress(e);
        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return listener != null ? listener.onScroll(e1, e2, distanceX, distanceY) : false;
    }

    public void onShowPress(MotionEvent e) {
        if (listener != null) {
            listener.onShowPress(e);
        }
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return listener != null ? listener.onSingleTapUp(e) : false;
    }

    /**
     * May be called at any time, and passing null turns forwarding off.
     */
    public void setOnGestureListener(GestureDetector.OnGestureListener l) {
        this.listener = l;
    }

}
