/*
 * Wraps a StartAppAd created in the constructor; AdManger calls StartAppAd.init when
 * isEnableStartApp is set. Loading reports only failures, while success and the
 * countIntertistalShow increment come when the ad is actually displayed. show reports onError when
 * the ad is not ready or throws, and onResume is forwarded to the StartAppAd.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.tormerex.sdk.libsdkforandroid.Logger;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class AdIntertistialStartApp extends AdBase {
	private StartAppAd startAppAd;

	public AdIntertistialStartApp(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
		init();
	}

	/**
	 * A construction exception is printed and leaves startAppAd null; loadAd and onResume check
	 * for that.
	 */
	private void init() {
		try {
			startAppAd = new StartAppAd(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadAd() {
		if (startAppAd != null) {
			startAppAd.loadAd(adEventListener);
		}
	}

	/**
	 * A received ad is not reported; onSuccess waits for adDisplayListener.
	 */
	private AdEventListener adEventListener = new AdEventListener() {

		@Override
		public void onReceiveAd(Ad ad) {

		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		}
	};

	private AdDisplayListener adDisplayListener = new AdDisplayListener() {

		@Override
		public void adHidden(Ad ad) {
			
		}

		// Counts displayed ads rather than show calls, unlike the Admob and Facebook wrappers.
		@Override
		public void adDisplayed(Ad ad) {
			countIntertistalShow++;
			if (onListenerAd != null) {
				onListenerAd.onSuccess();
			}
		}
	};

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {
		try {
			if (startAppAd != null) {
				startAppAd.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void show() {
		try {
			if (startAppAd.isReady()) {
				Logger.d("TEST_AD", "startapp ready.........");
				startAppAd.showAd(adDisplayListener);
			} else {
				Logger.d("TEST_AD", "startapp not. ready.........");
				if (onListenerAd != null) {
					onListenerAd.onError();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		}
	}

	@Override
	public void hide() {

	}

	@Override
	public boolean isReady() {
		return startAppAd.isReady();
	}

}
