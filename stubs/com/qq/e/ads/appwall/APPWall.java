// Stand-in for the GDT (Tencent) ad SDK's app wall: there is no ad server here, so showing the wall
// only shows a short toast saying so.
package com.qq.e.ads.appwall;

import android.app.Activity;
import android.widget.Toast;

public class APPWall {
	private final Activity activity;

	public APPWall(Activity activity, String appId, String posId) {
		this.activity = activity;
	}

	public void setScreenOrientation(int orientation) {
	}

	public void doShowAppWall() {
		Toast.makeText(activity, "No ads here", Toast.LENGTH_SHORT).show();
	}
}
