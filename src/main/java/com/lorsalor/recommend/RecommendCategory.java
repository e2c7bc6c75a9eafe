/*
 * One titled group of recommended apps built from a JSON object. Its array becomes an ordered list
 * of RecommendEntry objects, read through getEntry and getCount.
 */
package com.lorsalor.recommend;

import android.content.Context;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendCategory {

	private String mTitle;
	private Vector mVector = new Vector(7);
	
	public RecommendCategory(Context context, String packageName, JSONObject json) {
		parse(context, packageName, json);
	}
	
	private void parse(Context context, String packageName, JSONObject json) {
		mTitle = json.optString("title", "");
		JSONArray array = json.optJSONArray("array");
		if (array != null) {
			int count = array.length();
			for (int i = 0; i < count; ++i) {
				// optJSONObject gives null for elements that are not objects, so those elements
				// are skipped instead of failing the parse.
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					// Items without an enable field count as enabled.
					if (item.optBoolean("enable", true)) {
						RecommendEntry entry = new RecommendEntry(context, packageName, item);
						// skip entries that point at this app itself
						if (!packageName.equals(entry.getPackageName())) {
							mVector.add(entry);
						}
					}
				}
			}
		}
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for any index outside 0 to getCount
	 * minus one.
	 */
	public RecommendEntry getEntry(int i) {
		return (RecommendEntry) mVector.elementAt(i);
	}
	
	public String getTitle() {
		return mTitle;
	}

	public int getCount() {
		return mVector.size();
	}
	
	@Override
	public String toString() {
		return "RecommendCategory [mTitle=" + mTitle + ", mVector=" + mVector.toString() + "]";
	}
}
