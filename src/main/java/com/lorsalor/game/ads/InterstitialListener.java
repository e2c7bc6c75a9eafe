/*
 * Listener for one InterstitialAD: it displays the ad on arrival when the timing check passes and
 * only logs a failed load.
 */
package com.lorsalor.game.ads;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

class InterstitialListener extends AbstractInterstitialADListener {

	private final InterstitialAD ad;
	
	InterstitialListener(InterstitialAD ad) {
		this.ad = ad;
	}
	
	@Override
	public void onADReceive() {
		System.out.println("AdInterstitial onAdReceive");
		// show only if the ad arrived within 5 seconds of the request
		if (System.currentTimeMillis() - InterstitialAdHelper.lastAdRequestTime <= 5000) {
			ad.show();
		} else {
			System.out.println("> 5s");
		}
	}

	@Override
	public void onNoAD(int errorCode) {
		Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
	}
	
}
