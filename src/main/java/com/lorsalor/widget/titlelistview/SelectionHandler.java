/*
 * Handler on the creating thread's looper that hands each message's arg1 to its owner's
 * selectWithHeaderOffset on a later looper pass.
 */
package com.lorsalor.widget.titlelistview;

import android.os.Handler;
import android.os.Message;

/**
 * Applies a selection posted by TitleListView.setSelection; the position is in arg1.
 */
class SelectionHandler extends Handler {
    final TitleListView owner;

    SelectionHandler(TitleListView owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        owner.selectWithHeaderOffset(message.arg1);
    }
}
