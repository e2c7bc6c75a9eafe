/*
 * Asks the launcher, through an INSTALL_SHORTCUT broadcast, to add a home-screen shortcut that
 * starts the given package's launch activity.
 */
package com.lorsalor.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ShortcutHelper {
	
	public static void createShortcut(Context context, String packageName, int iconResId) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// getLaunchIntentForPackage returns null when the package has no launcher activity; then
		// there is nothing to add.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			return;
		}
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		String appName = null;
		// If the package cannot be looked up, appName stays null and the shortcut is sent without
		// a name.
		try {
			PackageManager pm = context.getPackageManager();
			appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName); 
		shortcut.putExtra("duplicate", false); 
		// The icon is resolved in the calling context's package, so iconResId must belong to the
		// caller, not to packageName.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconResId));
		
		context.sendBroadcast(shortcut);
	}
}
