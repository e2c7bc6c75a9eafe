/*
 * One recommended app read from a JSON object: its name, icon, summary, package and url, with the
 * icon name resolved to a drawable resource ID in the given package.
 */
package com.lorsalor.recommend;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class RecommendEntry {

	private String mName;
	private int mIcon;
	private String mSummary;
	private String mPackage;
	private String mUrl;
	
	public RecommendEntry(Context context, String packageName, JSONObject json) {
		parse(context, packageName, json);
	}
	
	private void parse(Context context, String packageName, JSONObject json) {
		// Missing text fields become empty strings, not null.
		mName = json.optString("name", "");
		
		// A missing key also gives an empty string here.
		String icon = json.optString("icon");
		if (TextUtils.isEmpty(icon)) {
			mIcon = -1;
		} else {
			// getIdentifier returns 0 when no drawable has that name, so callers see -1 when no
			// icon was given and 0 when the named icon is unknown.
			mIcon = context.getResources().getIdentifier(icon, "drawable", packageName);
		}
		
		mSummary = json.optString("desc", "");
		mPackage = json.optString("package", "");
		mUrl = json.optString("url", "");
	}

	public String getName() {
		return mName;
	}

	public int getIcon() {
		return mIcon;
	}

	public String getSummary() {
		return mSummary;
	}

	public String getPackageName() {
		return mPackage;
	}

	public String getUrl() {
		return mUrl;
	}

	@Override
	public String toString() {
		return "RecommendEntry [mName=" + mName + ", mIcon=" + mIcon + ", mSummary=" + mSummary + ", mPackage=" + mPackage + ", mUrl=" + mUrl + "]";
	}
}
