/*
 * Hands plain text to other apps through the system share chooser.
 */
package com.lorsalor.play.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
    /**
     * Offers the text to every app that takes plain text, through a chooser.
     */
    public static void share(Activity activity, String chooserTitle, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the system list every matching app each time instead of going straight
        // to a default one.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
