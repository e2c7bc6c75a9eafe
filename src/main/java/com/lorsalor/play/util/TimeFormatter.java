/*
 * Formats epoch milliseconds as a date with year and time of day, following the device's locale.
 */
package com.lorsalor.play.util;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeFormatter {
    public static String format(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
}
