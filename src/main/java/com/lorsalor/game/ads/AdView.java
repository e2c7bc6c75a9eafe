/*
 * Base for ad views: show hands the activity and target row to the subclass's addAdView, which
 * places the ad there, and reset is left entirely to subclasses.
 */
package com.lorsalor.game.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public abstract class AdView {

	private long lastAdTime;
	
	public AdView(Activity activity) {
		lastAdTime = -1;
	}

	public final void show(Activity activity, LinearLayout row) {
		addAdView(activity, row);
	}

	/**
	 * 添加广告视图
	 * @param activity 当前Activity
	 * @param row 广告视图将添加到该行视图中
	 */
	protected abstract void addAdView(Activity activity, LinearLayout row);
	
	public abstract void reset();
	
}
