package com.tormerex.sdk.extendsdata;

import android.content.Context;

/**
 * The remote on/off switches of the ad networks, as ManagerData saved them from the house-ads
 * server. A network is on while the server has said nothing of it, and with no context.
 */
public class Configure {

	public static boolean isFB(Context context) {
		return isOn(context, "fb");
	}

	public static boolean isAdmob(Context context) {
		return isOn(context, "admob");
	}

	public static boolean isMobilecore(Context context) {
		return isOn(context, "mobilecore");
	}

	public static boolean isStartapp(Context context) {
		return isOn(context, "startapp");
	}

	public static boolean isAdconlony(Context context) {
		return isOn(context, "adcolony");
	}

	public static boolean isAdunity(Context context) {
		return isOn(context, "adunity");
	}

	private static boolean isOn(Context context, String key) {
		return context == null || ManagerData.getPreferences(context).getBoolean(key, true);
	}
}
