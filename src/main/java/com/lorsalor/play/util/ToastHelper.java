/*
 * Shows short toasts whose text first goes through LayoutHelper.convert; the resource-id form
 * reads the string and takes the same path.
 */
package com.lorsalor.play.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * The message is shown in the saved language.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, LayoutHelper.convert(context, message), Toast.LENGTH_SHORT).show();
    }
}
