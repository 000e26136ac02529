/*
 * Two static helpers on an activity: one keeps the screen on while its window is visible, and one
 * returns its resources' display metrics.
 */
package com.tormerex.sdk.libsdkforandroid;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {

	public static void keepOnScreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		return activity.getResources().getDisplayMetrics();
	}
}
