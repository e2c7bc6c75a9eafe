/*
 * A ViewAnimator that advances through its children on a timer run by FlipperHandler. Flipping
 * runs only while the window is visible, the screen is marked on and enabled is true.
 * updateFlipping recomputes this and posts or removes the timer message only when the result
 * changes. The screen state starts off, so nothing flips until onScreenOn is called, directly or
 * through autoStart when attached.
 */
package com.lorsalor.play.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class MyViewFlipper extends ViewAnimator {
    private boolean autoStart = false;
    boolean enabled = true;
    private final int flipMessageId = 1;
    /**
     * Read by FlipperHandler; a queued message that finds it false does nothing, ending the chain.
     */
    boolean flipping = false;
    FlipListener flipListener;
    /**
     * Delay in milliseconds between flips, read again at each repost.
     */
    int flipInterval = 3000;
    private final Handler handler = new FlipperHandler(this);
    private boolean screenOn = false;
    private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);
    private boolean windowVisible = false;

    public MyViewFlipper(Context context) {
        super(context);
    }

    public MyViewFlipper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        flipInterval = 3000;
        autoStart = false;
    }

    /**
     * Example: a visible window, screen on and enabled true give true; if flipping was false, one
     * message is posted for 3000 ms later. Calling again with the same state posts nothing more.
     */
    final void updateFlipping(boolean sync) {
        boolean isFlipping = this.windowVisible && this.screenOn && this.enabled;
        if (isFlipping != this.flipping) {
            if (isFlipping) {
                // restores the displayed child
                setDisplayedChild(getDisplayedChild());

                Message m = handler.obtainMessage(flipMessageId);
                handler.sendMessageDelayed(m, flipInterval);
            } else {
                handler.removeMessages(flipMessageId);
            }
            flipping = isFlipping;
        }
    }

    final void refreshFlipping() {
        updateFlipping(true);
    }

    public void stopFlipping() {
        // The pending message is removed but flipping stays true, so startFlipping can post again.
        if (flipping) {
            handler.removeMessages(flipMessageId);
        }
    }

    public void startFlipping() {
        // A flip already queued keeps its chain going, so no second one is started.
        if (flipping && !handler.hasMessages(flipMessageId)) {
            Message m = handler.obtainMessage(flipMessageId);
            handler.sendMessageDelayed(m, flipInterval);
        }
    }

    public void onScreenOn() {
        screenOn = true;
        refreshFlipping();
    }

    public void onScreenOff() {
        screenOn = false;
        refreshFlipping();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Paired with the unregister in onDetachedFromWindow; registering on every attach needs
        // that removal on every detach.
        getContext().registerReceiver(screenReceiver, filter);

        if (autoStart) {
            onScreenOn();
        }
    }

    public void setOnViewFlipListener(FlipListener l) {
        flipListener = l;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowVisible = false;
        getContext().unregisterReceiver(screenReceiver);
        refreshFlipping();
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both count as hidden.
        windowVisible = visibility == VISIBLE;
        updateFlipping(false);
    }

    public void setAutoStart(boolean isAutoStart) {
        autoStart = isAutoStart;
    }

    public void setFlipInterval(int milliseconds) {
        flipInterval = milliseconds;
    }

}
