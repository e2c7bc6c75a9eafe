/*
 * Keeps two static values shared across the process; reset returns them to 0 and -1.
 */
package com.lorsalor.game.ads;

public class AdCounter {
	private static int showCount = 0;
	private static int lastShownIndex = -1;
	
	public final static void reset() {
		AdCounter.showCount = 0;
		AdCounter.lastShownIndex = -1;
	}
}
