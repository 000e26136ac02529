/* Stand-in for the StartApp SDK (no network, no screen of its own): see README.md, "Stand-ins". */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * An interstitial. A load after init with both ids succeeds, one without fails; a shown ad is
 * displayed and hidden at once, and must load again.
 */
public class StartAppAd extends Ad {
	private static String devId;
	private static String appId;
	private boolean isReady;

	public StartAppAd(Context context) {
	}

	public static void init(Activity activity, String devId, String appId) {
		StartAppAd.devId = devId;
		StartAppAd.appId = appId;
	}

	static boolean isInit() {
		return !TextUtils.isEmpty(devId) && !TextUtils.isEmpty(appId);
	}

	public void loadAd(final AdEventListener adEventListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				isReady = isInit();
				if (isReady) {
					adEventListener.onReceiveAd(StartAppAd.this);
				} else {
					adEventListener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean isReady() {
		return isReady;
	}

	public void showAd(final AdDisplayListener adDisplayListener) {
		if (!isReady) {
			return;
		}
		isReady = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				adDisplayListener.adDisplayed(StartAppAd.this);
				adDisplayListener.adHidden(StartAppAd.this);
			}
		});
	}

	/**
	 * No ad of its own shows on a return to the app, so there is nothing to do.
	 */
	public void onResume() {
	}
}
