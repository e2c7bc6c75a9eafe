// Stand-in for the GDT (Tencent) ad SDK's interstitial: there is no ad server here, so loadAD
// reports onNoAD and there is never anything to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	/** Error code reported by loadAD: no ad available. */
	private static final int NO_AD = 501;

	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	/**
	 * onNoAD arrives before loadAD returns; the SDK answers after fetching.
	 */
	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}

	public void show() {
	}
}
