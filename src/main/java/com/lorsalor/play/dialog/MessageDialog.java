/*
 * Shows an AlertDialog whose title, message and OK label each pass through LayoutHelper.convert.
 * The listener runs when OK is pressed, and the dialog then closes.
 */
package com.lorsalor.play.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.util.LayoutHelper;

/**
 * An alert with one OK button, in the saved language.
 */
public class MessageDialog {
    public static void show(Activity activity, String title, String message,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(LayoutHelper.convert(activity, title))
                .setMessage(LayoutHelper.convert(activity, message))
                .setPositiveButton(LayoutHelper.convert(activity, activity.getString(R.string.ok)), listener)
                .show();
    }
}
