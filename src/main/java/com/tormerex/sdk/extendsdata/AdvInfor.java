package com.tormerex.sdk.extendsdata;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * One house ad: the app's package, its name, its icon and its big image.
 */
public class AdvInfor {
	private static final String KEY_SHOW = "promote_show";
	public String pkg;
	public String name;
	public String icon;
	public String adv;

	/**
	 * A random ad of the list whose app is neither this one nor installed here, or null. With no
	 * list, the list that ManagerData cached is taken.
	 */
	public static AdvInfor getAdvInfor(Context context, ArrayList<AdvInfor> listAdvInfors) {
		if (listAdvInfors == null || listAdvInfors.isEmpty()) {
			listAdvInfors = ManagerData.loadCache(context);
		}
		ArrayList<AdvInfor> list = new ArrayList<AdvInfor>();
		for (AdvInfor advInfor : listAdvInfors) {
			if (!advInfor.pkg.equals(context.getPackageName()) && !isInstalled(context, advInfor.pkg)) {
				list.add(advInfor);
			}
		}
		return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
	}

	private static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean checkShow(Context context) {
		return ManagerData.getPreferences(context).getBoolean(KEY_SHOW, false);
	}

	public static void saveShow(Context context, boolean isShow) {
		ManagerData.getPreferences(context).edit().putBoolean(KEY_SHOW, isShow).apply();
	}
}
