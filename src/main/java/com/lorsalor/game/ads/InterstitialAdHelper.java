/*
 * Throttles interstitial ads: showIfDue shows one only after a configured interval has passed
 * since the previous show, and showAd records the request time that InterstitialListener checks
 * before displaying the ad.
 */
package com.lorsalor.game.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial.InterstitialAD;

public class InterstitialAdHelper {

	private static long lastShowTime = -1;
	
	public static void showIfDue(Activity activity) {
		// The first call only starts the clock, so no ad appears until a later call comes at least
		// one interval afterwards.
		if (lastShowTime == -1) {
			lastShowTime = System.currentTimeMillis();
		} else {
			long interval = getIntervalMillis(activity);
			long now = System.currentTimeMillis();
			if (now - lastShowTime >= interval) {
				showAd(activity);
				lastShowTime = now;
			}
		}
	}

	/**
	 * Set when an ad is requested; the listener measures its 5-second window from it.
	 */
	static long lastAdRequestTime = -1;
	private static void showAd(Activity activity) {
		System.out.println("AdInterstitial Show");
		InterstitialAdHelper.lastAdRequestTime = System.currentTimeMillis();
		InterstitialAD ad = new InterstitialAD(activity, "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
		ad.setADListener(new InterstitialListener(ad));
		ad.loadAD();
	}

	private static long getIntervalMillis(Activity activity) {
		String interval = com.umeng.a.a.b(activity, "ad_interstitial_v2");
		if (TextUtils.isEmpty(interval)) {
			interval = "180";
		}
		
		int result = 0;
		try {
			result = Integer.parseInt(interval);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// For example, the default 180 gives 180000 ms; an unparsable value leaves 0, so every
		// later call to showIfDue shows an ad.
		return result * 1000;
	}
}
