/*
 * Broadcast receiver that forwards screen-off and user-present actions to the MyViewFlipper given
 * at construction and ignores any other action.
 */
package com.lorsalor.play.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the flipper when the screen goes off and resumes it once the user is back.
 */
class ScreenReceiver extends BroadcastReceiver {
    final MyViewFlipper owner;

    ScreenReceiver(MyViewFlipper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            owner.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // USER_PRESENT, not screen-on, is the resume signal, so flipping waits until the lock
            // screen is gone.
            owner.onScreenOn();
        }
    }
}
