/*
 * Wraps a Facebook Audience Network interstitial in the AdBase contract. The constructor starts a
 * load, the listener reports success or error through the inherited onListenerAd, and show acts
 * only once isAdLoaded is true, adding one to countIntertistalShow. onDestroy releases the ad and
 * clears the field, so a later loadAd builds a new one. Exceptions from loadAd are only printed,
 * not reported.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdIntertistialFacebook extends AdBase{
	private InterstitialAd interstitialAd;
	public AdIntertistialFacebook(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
		loadAd();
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
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
	}
	@Override
	public void show() {
		if (interstitialAd != null && isReady()) {
			countIntertistalShow++;
			interstitialAd.show();
		}
	}
	@Override
	public void hide() {
		
	}
	@Override
	public boolean isReady() {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Initialized before the constructor body runs, so the loadAd call in the constructor already
	 * attaches it. Display, dismiss and click events are ignored.
	 */
	InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

		@Override
		public void onInterstitialDisplayed(Ad ad) {

		}

		@Override
		public void onInterstitialDismissed(Ad ad) {

		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.d("TEST_AD", "fb is loaded error:--__." + adError.getErrorMessage());
			if (onListenerAd != null) {
				onListenerAd.onError();
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.d("TEST_AD", "fb is loaded.--__.");
			if (onListenerAd != null) {
				onListenerAd.onSuccess();
			}
		}

		@Override
		public void onAdClicked(Ad ad) {

		}
	};
	
	@Override
	public void loadAd() {
		Log.d("TEST_AD", "fb loadad......");
		try {
			
			// The first call, or the first after onDestroy, builds the ad with
			// adConfigure.idFBPopup.
			if (interstitialAd == null) {
				interstitialAd = new InterstitialAd(activity, adConfigure.idFBPopup);
				interstitialAd.setAdListener(interstitialAdListener);
				interstitialAd.loadAd();
			}else {
				interstitialAd.loadAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
