/*
 * Loads the recommend.json asset once, at construction, into titled categories of recommended
 * apps, keeping only enabled categories that end up with at least one entry. IOException and
 * JSONException are printed and swallowed, so a failed load leaves an empty or partly filled list
 * and possibly a null title.
 */
package com.lorsalor.recommend;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendManager {
	
	private String mTitle;
	private Vector mVector = new Vector(7);
	
	public RecommendManager(Context context) {
		try {
			load(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads until the end of the stream into a buffer that starts at 10240 bytes and grows by 1024
	 * each time it fills. For example, a 10500-byte asset fills 10240 bytes, grows the buffer to
	 * 11264, then stops at 10500.
	 */
	private static String readStream(InputStream inStream, String charset) throws IOException {  
		byte[] buffer = new byte[10240];
		int offset = 0;
		int n;
		while (true) {
			n = inStream.read(buffer, offset, buffer.length - offset);
			if (n == -1) {
				break;
			}
			offset += n;
			// buffer full: grow it and keep reading
			if (buffer.length == offset) {
				byte[] grown = new byte[buffer.length + 1024];
				System.arraycopy(buffer, 0, grown, 0, buffer.length);
				buffer = grown;
			}
		}
		
		return new String(buffer, 0, offset, charset);
	}
	
	private void load(Context context) throws IOException, JSONException {
		InputStream is = context.getAssets().open("recommend.json");
		String s = readStream(is, "UTF-8");
		is.close();
		
		String packageName = context.getPackageName();
		JSONObject jo = new JSONObject(s);
		mTitle = jo.optString("title", "");
		JSONArray array = jo.optJSONArray("array");
		if (array != null) {
			int count = array.length();
			for (int i = 0; i < count; ++i) {
				// getJSONObject throws for an element that is not an object, which ends the load
				// early.
				JSONObject item = array.getJSONObject(i);
				if (item != null) {
					if (item.optBoolean("enable", true)) {
						RecommendCategory category = new RecommendCategory(context, packageName, item);
						if (category.getCount() != 0) {
							mVector.add(category);
						}
					}
				}
			}
		}
	}
	
	public int getCount() {
		return mVector.size();
	}

	public RecommendCategory getCategory(int i) {
		return (RecommendCategory) mVector.elementAt(i);
	}

	@Override
	public String toString() {
		return "RecommendManager [mTitle=" + mTitle + ", mVector=" + mVector.toString() + "]";
	}

	
}
