/*
 * Chooses a banner ad view from the channel string that com.umeng.a.a.b returns for the key
 * ad_channel_v2. An empty or missing value becomes disable, which yields null, so callers must
 * check for null. Every other value, matched ignoring case, yields a BannerAdView.
 */
package com.lorsalor.game.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Random;

public class AdProviderFactory {
	public final static AdView createAdView(Activity activity) {
		String channel = com.umeng.a.a.b(activity, "ad_channel_v2");
		System.out.println("umeng ad channel: " + channel);
		
		if (TextUtils.isEmpty(channel)) {
			channel = "disable";
		}
		
		System.out.println("ad channel: " + channel);
		return createForChannel(activity, channel);
	}
	
	private final static AdView createForChannel(Activity activity, String channel) {
		AdView ad = null;
		
		if (!channel.equalsIgnoreCase("disable")) {
			if (channel.equalsIgnoreCase("gdt")) {
				ad = new BannerAdView(activity);
			} else if (channel.equalsIgnoreCase("domob")) {
				ad = new BannerAdView(activity);
			}
			
			if (ad == null) {
				int value = new Random(System.currentTimeMillis()).nextInt(2);
				if (value == 0) {
					ad = new BannerAdView(activity);
				} else {
					ad = new BannerAdView(activity);
				}
			}
		}
		
		return ad;
	}
}
