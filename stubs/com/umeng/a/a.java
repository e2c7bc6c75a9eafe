// Stand-in for the Umeng online-config SDK: there is no Umeng server here, so values are read from
// the app's local SharedPreferences "umeng_online_config" instead.
package com.umeng.a;

import android.content.Context;

public class a {
	/** The value stored under key, or "" when unset. */
	public static String b(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
