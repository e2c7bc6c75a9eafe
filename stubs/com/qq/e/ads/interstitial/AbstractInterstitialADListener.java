// Stand-in for the GDT (Tencent) ad SDK: interstitial callbacks.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
	public abstract void onADReceive();

	public abstract void onNoAD(int errorCode);
}
