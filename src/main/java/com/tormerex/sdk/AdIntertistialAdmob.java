/*
 * Wraps a Google Mobile Ads interstitial in the AdBase contract. The constructor starts a load at
 * once, and the listener reports the result through the inherited onListenerAd. Both show and
 * isReady depend on the ad having finished loading. Each actual show adds one to the inherited
 * countIntertistalShow. The lifecycle hooks and hide do nothing here.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdIntertistialAdmob extends AdBase {
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	
	public AdIntertistialAdmob(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
		loadAd();
	}

	/**
	 * Field initializers run before the constructor body, so this listener is already set when the
	 * constructor calls loadAd. A failed load maps to onError whatever the error code.
	 */
	private AdListener adListenerInterstitialAd = new AdListener() {

		public void onAdLoaded() {
			Log.d("TEST_AD", "admob is onAdLoaded)))))");
			if (onListenerAd != null) {
				onListenerAd.onSuccess();
			}
		};

		public void onAdLeftApplication() {
		};

		public void onAdFailedToLoad(int errorCode) {
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		};
	};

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
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			countIntertistalShow++;
			interstitialAd.show();
		}
	}

	@Override
	public void hide() {

	}

	@Override
	public boolean isReady() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			return true;
		}
		return false;
	}

	@Override
	public void loadAd() {
		try {
			// The first call builds the ad with adConfigure.idAdmobPopup and a request carrying
			// the test device id. Later calls reload the same ad with the stored adRequest, and an
			// exception on either path reports onError.
			if (interstitialAd == null) {
				try {
					Log.d("TEST_AD", "admob is load++");
					interstitialAd = new InterstitialAd(activity);
					interstitialAd.setAdUnitId(adConfigure.idAdmobPopup);
					interstitialAd.setAdListener(adListenerInterstitialAd);
					adRequest = new AdRequest.Builder()
							.addTestDevice(adConfigure.idTestAdmob).build();
					interstitialAd.loadAd(adRequest);
				} catch (Exception e) {
					e.printStackTrace();
					if (onListenerAd != null) {
						onListenerAd.onError();
					}
				}
			} else {
				Log.d("TEST_AD", "admob is load--");
				interstitialAd.loadAd(adRequest);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		}

	}

}
