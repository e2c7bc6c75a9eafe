/*
 * Banner ad view that builds its BannerView only on the first addAdView call; later calls do
 * nothing, so the banner stays in the first row it was given.
 */
package com.lorsalor.game.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

public class BannerAdView extends AdView {
	private int adIndex = -1;
	private BannerView banner;

	BannerAdView(Activity activity) {
		super(activity);
	}

	@Override
	public void reset() {
	}

    /**
     * Only an empty value or 0 hides the close button; any other text shows it.
     */
    public boolean isCloseable(Activity activity) {
    	String closeable = com.umeng.a.a.b(activity, "ad_closeable");
    	if (TextUtils.isEmpty(closeable) || closeable.equalsIgnoreCase("0")) {
    		return false;
    	}
    	return true;
    }

	@Override
	public void addAdView(Activity activity, LinearLayout row) {
		if (banner == null) {
			System.out.println("doAddAd");
			banner = new BannerView(activity, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
			// Inserted at index 0, so the banner comes before the row's existing children and
			// spans the full width.
			row.addView(banner, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			System.out.println(banner.getClass().getName());
			banner.setShowClose(isCloseable(activity));
			banner.setADListener(new BannerListener(this));
			//广告自动刷新间隔30秒
			banner.setRefresh(30);
			banner.loadAD();
		}
	}

}
