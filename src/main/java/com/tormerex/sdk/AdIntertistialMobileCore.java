/*
 * Shows interstitials through the static MobileCore API, which AdManger initializes when
 * isEnableMobileCore is set. Readiness is held in MobileCore, not in this object, and loadAd and
 * the lifecycle hooks do nothing.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.ironsource.mobilcore.MobileCore;

public class AdIntertistialMobileCore extends AdBase {
	public AdIntertistialMobileCore(Context context,
			AdConfigure adConfigure) {
		super(context, adConfigure);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void show() {

		// Success is reported right after showInterstitial is called; not being ready, or any
		// exception, reports onError.
		try {
			if (MobileCore.isInterstitialReady()) {
				countIntertistalShow++;
				MobileCore.showInterstitial(activity, null);
				if (onListenerAd != null) {
					onListenerAd.onSuccess();
				}
			} else {
				if (onListenerAd != null) {
					onListenerAd.onError();
				}
			}
		} catch (Exception e) {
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
		return MobileCore.isInterstitialReady();
	}

	@Override
	public void loadAd() {

	}

}
