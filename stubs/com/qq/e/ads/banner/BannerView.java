// Stand-in for the GDT (Tencent) ad SDK's banner: there is no ad server here, so the banner stays
// empty (an empty FrameLayout, zero height under WRAP_CONTENT) and loadAD reports onNoAD.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	/** Error code reported by loadAD: no ad available. */
	private static final int NO_AD = 501;

	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setShowClose(boolean showClose) {
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	public void setRefresh(int seconds) {
	}

	/**
	 * Here onNoAD comes before loadAD returns; the SDK calls back after fetching.
	 */
	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}
}
