/*
 * Builds an AlertDialog from optional parts and returns it unshown, so the caller decides when to
 * show it.
 */
package com.lorsalor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class DialogFactory {
    /**
     * Builds an alert; an icon of 0 and a null title or button text leave that part out. The
     * message gravity is applied once the dialog shows.
     */
    public static Dialog create(Context context, int icon, String title, String message,
            final int messageGravity, String positive, String negative,
            DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (icon != 0) {
            builder.setIcon(icon);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        // A button with null text is left out even when its listener is given, and a button with a
        // null listener still closes the dialog when tapped.
        if (positive != null) {
            builder.setPositiveButton(positive, onPositive);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, onNegative);
        }
        final AlertDialog dialog = builder.create();
        // The message view is looked up only at show time because AlertDialog sets up its content
        // when first shown; messageGravity is a Gravity value such as Gravity.CENTER.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                ((TextView) dialog.findViewById(android.R.id.message)).setGravity(messageGravity);
            }
        });
        return dialog;
    }
}
