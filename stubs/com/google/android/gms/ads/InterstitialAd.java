/* Stand-in for Google Mobile Ads (no network, no screen of its own): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A load with an ad unit id succeeds, one without fails; a shown ad must load again.
 */
public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean isLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		final boolean isOk = !TextUtils.isEmpty(adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				isLoaded = isOk;
				if (adListener == null) {
					return;
				}
				if (isOk) {
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void show() {
		isLoaded = false;
	}
}
