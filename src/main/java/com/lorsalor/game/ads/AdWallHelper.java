/*
 * Static helpers for the app wall: a randomised count, showing the wall, two prompt texts and an
 * on/off switch, each driven by strings that com.umeng.a.a.b returns for fixed keys. The random
 * generator is created on first use and then shared by later calls.
 */
package com.lorsalor.game.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.qq.e.ads.appwall.APPWall;

import java.util.Random;

public class AdWallHelper {
	
	private static int wallCounter = 0;
	private static Random random = null;
	
	/**
	 * nextInt throws for a bound below 1, so bound is raised to at least 1.
	 */
	private static final int nextRandom(int bound) {
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		if (bound < 1) {
			bound = 1;
		}
		return random.nextInt(bound);
	}
	
	/**
	 * Returns 1 when the wall is disabled; otherwise returns a value from 0 up to the configured
	 * number minus one, using 5 when the value is empty or not an integer. For example, 5 gives 0
	 * to 4, while 0 or a negative number is raised to 1 and always gives 0.
	 */
	public static final int getRandomCount(Activity activity) {
		int request = 1;
		if (isWallEnabled(activity)){
			String s = com.umeng.a.a.b(activity, "ad_wall_book_random");
			if (!TextUtils.isEmpty(s)) {
				try {
					request = Integer.parseInt(s);
				} catch (NumberFormatException e) {
					request = 5;
				}
			} else {
				request = 5;
			}
			if (request  < 1) {
				request = 1;
			}
			request = nextRandom(request);
		}
		
		return request;
	}
	
    public final static void showAdWall(final Activity activity) {
    	APPWall appWall = new APPWall(activity, "YOUR_GDT_APP_ID", "YOUR_APPWALL_POS_ID");
    	appWall.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
    	appWall.doShowAppWall();
    }

    public final static String getBookMessage(Activity activity) {
    	String message = com.umeng.a.a.b(activity, "ad_wall_book_msg");
    	if (TextUtils.isEmpty(message)) {
    		message = "休息一下，看看最近流行的应用吧~";
    	}
    	return message;
    }

    public final static String getDetailMessage(Activity activity) {
    	String message = com.umeng.a.a.b(activity, "ad_wall_detail_msg");
    	if (TextUtils.isEmpty(message)) {
            message = "休息一下，了解下最近流行的应用吧~";
    	}
    	return message;
    }

    /**
     * Only an empty value or 0 disables the wall; any other text, even false, enables it.
     */
    private final static boolean isWallEnabled(Activity activity) {
    	String enable = com.umeng.a.a.b(activity, "ad_wall_enable_v2");
    	if (TextUtils.isEmpty(enable) || enable.equalsIgnoreCase("0")) {
    		return false;
    	}
    	return true;
    }
}
