/*
 * Receives the banner events for one BannerAdView and only logs them under the tag AD_DEMO. No
 * callback changes any state, and onNoAD adds the error code to its message.
 */
package com.lorsalor.game.ads;

import android.util.Log;

import com.qq.e.ads.banner.BannerADListener;

class BannerListener implements BannerADListener {

	/**
	 * The view whose addAdView created this listener.
	 */
	final BannerAdView adView;
	
	BannerListener(BannerAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public void onADClicked() {
		Log.i("AD_DEMO", "onADClicked");
	}

	@Override
	public void onADCloseOverlay() {
		Log.i("AD_DEMO", "onADCloseOverlay");
	}

	@Override
	public void onADClosed() {
		Log.i("AD_DEMO", "onADClosed");
	}

	@Override
	public void onADExposure() {
		Log.i("AD_DEMO", "onADExposure");
	}

	@Override
	public void onADLeftApplication() {
		Log.i("AD_DEMO", "onADLeftApplication");
	}

	@Override
	public void onADOpenOverlay() {
		Log.i("AD_DEMO", "onADOpenOverlay");
	}

	@Override
	public void onADReceiv() {
		Log.i("AD_DEMO", "ONBannerReceive");		
	}

	@Override
	public void onNoAD(int errorCode) {
		Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
	}

}
