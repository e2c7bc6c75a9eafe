/*
 * Runs MyViewFlipper's timed flips. A message with what 1, while the owner is flipping, notifies
 * the listener, shows the next child and reposts itself after flipInterval. Once flipping is false
 * the chain stops.
 */
package com.lorsalor.play.widget;

import android.os.Handler;
import android.os.Message;

class FlipperHandler extends Handler {
    final MyViewFlipper owner;

    FlipperHandler(MyViewFlipper flipper) {
        super();
        this.owner = flipper;
    }

    public void handleMessage(Message message) {
        if (message.what == 1 && owner.flipping) {
            if (owner.flipListener != null) {
                owner.flipListener.onFlip(owner);
            }
            owner.showNext();
            Message m = obtainMessage(1);
            sendMessageDelayed(m, owner.flipInterval);
        }
    }
}
