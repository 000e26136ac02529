/* Stand-in for the MobileCore SDK (no network, no screen of its own): see README.md, "Stand-ins". */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * An interstitial that init loads when it is given an id and the interstitial unit; a shown one
 * is closed at once and the next one loads.
 */
public class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	public interface OnClosedListener {
		public void onClosed();
	}

	private static boolean isInit;
	private static boolean isReady;

	public static void init(Activity activity, String id, LOG_TYPE logType, AD_UNITS adUnits) {
		isInit = !TextUtils.isEmpty(id) && adUnits == AD_UNITS.INTERSTITIAL;
		load();
	}

	private static void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				isReady = isInit;
			}
		});
	}

	public static boolean isInterstitialReady() {
		return isReady;
	}

	public static void showInterstitial(Activity activity, final OnClosedListener onClosedListener) {
		if (!isReady) {
			return;
		}
		isReady = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (onClosedListener != null) {
					onClosedListener.onClosed();
				}
				load();
			}
		});
	}
}
