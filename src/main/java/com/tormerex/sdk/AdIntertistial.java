/*
 * Combines several interstitial ad wrappers behind one AdBase object and picks which one to show.
 * init creates a network wrapper only when that network's flags in AdConfigure are on, and always
 * creates an AdIntertistialMe wrapper; the other wrapper fields stay null. Loads and shows are
 * posted to one Handler, so they run on that handler's thread in posting order, and onDestroy
 * clears its queue. show() walks the networks in a fixed priority with random choices, and resets
 * the show counters of all existing wrappers when none can be shown.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tormerex.sdk.extendsdata.AdvInfor;

import java.util.ArrayList;
import java.util.Random;

public class AdIntertistial extends AdBase {
	private AdIntertistialMobileCore adIntertistialMobileCore;
	private AdIntertistialAdmob adIntertistialAdmob;
	private AdIntertistialStartApp adIntertistialStartApp;
	private AdIntertistialFacebook adIntertistialFacebook;
	private AdIntertistialMe adIntertistialMe;
	/**
	 * Created in init with no Looper argument, so it posts to the looper of the thread that builds
	 * this object.
	 */
	private Handler handler;
	/**
	 * Used only as the loop counter in loadAd.
	 */
	int typeLoad = 0;

	public AdIntertistial(Context c, AdConfigure adConfigure) {
		super(c,adConfigure);
		init();
	}

	private void init() {
		if (handler == null)
			handler = new Handler();
		// Each network needs both its overall flag and its interstitial flag before its wrapper is
		// created.
		if (adConfigure.isEnableAdmob && adConfigure.isEnableIntertistalAdmob)
			adIntertistialAdmob = new AdIntertistialAdmob(activity,adConfigure);
		if (adConfigure.isEnableMobileCore && adConfigure.isEnableIntertistalMobileCore)
			adIntertistialMobileCore = new AdIntertistialMobileCore(activity,adConfigure);
		if (adConfigure.isEnableStartApp && adConfigure.isEnableIntertistalStartApp)
			adIntertistialStartApp = new AdIntertistialStartApp(activity,adConfigure);
		if (adConfigure.isEnableFB && adConfigure.isEnableIntertistialFB)
			adIntertistialFacebook = new AdIntertistialFacebook(activity,adConfigure);
		adIntertistialMe = new AdIntertistialMe(activity,adConfigure);
	}

	@Override
	public void loadAd() {
		// Stagger the network loads 2 seconds apart
		for (typeLoad = 0; typeLoad < 4; typeLoad++) {
			// Copied into a final local because the anonymous Runnable can only capture final
			// variables, and the field keeps changing.
			final int type = typeLoad;
			// Delay is typeLoad * 2000 ms: Admob at 0, Facebook at 2000, StartApp at 4000,
			// AdIntertistialMe at 6000; MobileCore gets no load here.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					switch (type) {
					case 0: {
						if (adIntertistialAdmob != null)
							adIntertistialAdmob.loadAd();
						break;
					}
					case 1: {
						if (adIntertistialFacebook != null)
							adIntertistialFacebook.loadAd();
						break;
					}
					case 2: {
						if (adIntertistialStartApp != null)
							adIntertistialStartApp.loadAd();
						break;
					}
					case 3: {
						if (adIntertistialMe != null)
							adIntertistialMe.loadAd();
						break;
					}
					default:
						break;
					}
				}
			}, typeLoad * 2000);
		}

	}

	@Override
	public void show() {
		autoSwitchIntertistial();
	}

	@Override
	public void hide() {
	}

	@Override
	public void onStart() {
		// Lifecycle calls go to the Admob, MobileCore, StartApp and Facebook wrappers that exist;
		// AdIntertistialMe gets none of them.
		if (adIntertistialAdmob != null)
			adIntertistialAdmob.onStart();
		if (adIntertistialMobileCore != null)
			adIntertistialMobileCore.onStart();
		if (adIntertistialStartApp != null)
			adIntertistialStartApp.onStart();
		if (adIntertistialFacebook != null)
			adIntertistialFacebook.onStart();
	}

	@Override
	public void onStop() {
		if (adIntertistialAdmob != null)
			adIntertistialAdmob.onStop();
		if (adIntertistialMobileCore != null)
			adIntertistialMobileCore.onStop();
		if (adIntertistialStartApp != null)
			adIntertistialStartApp.onStop();
		if (adIntertistialFacebook != null)
			adIntertistialFacebook.onStop();
	}

	@Override
	public void onResume() {
		if (adIntertistialAdmob != null)
			adIntertistialAdmob.onResume();
		if (adIntertistialMobileCore != null)
			adIntertistialMobileCore.onResume();
		if (adIntertistialStartApp != null)
			adIntertistialStartApp.onResume();
		if (adIntertistialFacebook != null)
			adIntertistialFacebook.onResume();
	}

	@Override
	public void onPause() {
		if (adIntertistialAdmob != null)
			adIntertistialAdmob.onPause();
		if (adIntertistialMobileCore != null)
			adIntertistialMobileCore.onPause();
		if (adIntertistialStartApp != null)
			adIntertistialStartApp.onPause();
		if (adIntertistialFacebook != null)
			adIntertistialFacebook.onPause();
	}

	@Override
	public void onDestroy() {
		if (adIntertistialAdmob != null)
			adIntertistialAdmob.onDestroy();
		if (adIntertistialMobileCore != null)
			adIntertistialMobileCore.onDestroy();
		if (adIntertistialStartApp != null)
			adIntertistialStartApp.onDestroy();
		if (adIntertistialFacebook != null)
			adIntertistialFacebook.onDestroy();
		// Removing all callbacks drops the staggered loads and delayed reloads still queued, so
		// none of them runs after destroy.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		// AdIntertistialMe is always created in init, so the list always reaches it.
		if (adIntertistialMe != null)
			adIntertistialMe.setListAdvInfors(listAdvInfors);
	}

	/**
	 * Reloads Admob after the delay. It is only called right after Admob was shown, so the wrapper
	 * is non-null.
	 */
	private void loadInteristitalAdmob(long timedelay) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				adIntertistialAdmob.loadAd();
			}
		}, timedelay);
	}

	private void loadInteristitalFB(long timedelay) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				adIntertistialFacebook.loadAd();
			}
		}, timedelay);
	}

	private void autoSwitchIntertistial() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Records whether a network was shown, so each later stage is skipped once one
				// succeeds.
				boolean isOk = false;
				Random random = new Random();
				boolean isAdmob = true;
				// With Facebook interstitials enabled, a coin flip decides whether Admob is tried;
				// otherwise Admob is always tried. Example: the flip gives false, so Admob is
				// skipped and Facebook is tried next.
				if (adConfigure.isEnableIntertistialFB)
					isAdmob = random.nextBoolean();
				// A network shows while its count is below its limit.
				if (adIntertistialAdmob != null && isAdmob && adIntertistialAdmob.countIntertistalShow < adConfigure.numberIntertistalAdmob) {
					if (adIntertistialAdmob.isReady()) {
						Log.d("TEST_AD", "admob is ready");
						isOk = true;
						adIntertistialAdmob.show();
						loadInteristitalAdmob(2000);
					} else {
						// Not ready: start a load and fall through to the next network in this
						// same call.
						adIntertistialAdmob.loadAd();
					}
				}

				if (!isOk && adIntertistialFacebook != null && adIntertistialFacebook.countIntertistalShow < adConfigure.numberIntertistalFB) {
					if (adIntertistialFacebook.isReady()) {
						isOk = true;
						adIntertistialFacebook.show();
						loadInteristitalFB(2000);
					} else {
						adIntertistialFacebook.loadAd();
					}
				}

				// A second coin flip: AdIntertistialMe is tried only when it comes up false, so
				// about half the calls skip it.
				boolean isMe = random.nextBoolean();
				if (!isOk && adIntertistialMe != null && !isMe) {
					// Here the limit sits inside the readiness test, so a wrapper at its limit
					// gets a loadAd call instead of a show.
					if (adIntertistialMe.isReady() && adIntertistialMe.countIntertistalShow < adConfigure.numberIntertistalMe) {
						isOk = true;
						adIntertistialMe.show();
					} else {
						adIntertistialMe.loadAd();
					}
				}

				// MobileCore and StartApp are shown only if already ready; they get no load call
				// here.
				if (!isOk && adIntertistialMobileCore != null && adIntertistialMobileCore.isReady() && adIntertistialMobileCore.countIntertistalShow < adConfigure.numberIntertistalMobileCore) {
					isOk = true;
					adIntertistialMobileCore.show();
				}

				if (!isOk && adIntertistialStartApp != null && adIntertistialStartApp.isReady() && adIntertistialStartApp.countIntertistalShow < adConfigure.numberIntertistalStartApp) {
					isOk = true;
					adIntertistialStartApp.show();
				}
				// Nothing could be shown: start counting shows again
				if (!isOk) {
					if (adIntertistialAdmob != null)
						adIntertistialAdmob.resetCountIntertistialShow();
					if (adIntertistialMobileCore != null)
						adIntertistialMobileCore.resetCountIntertistialShow();
					if (adIntertistialStartApp != null)
						adIntertistialStartApp.resetCountIntertistialShow();
					if (adIntertistialMe != null)
						adIntertistialMe.resetCountIntertistialShow();
					if (adIntertistialFacebook != null)
						adIntertistialFacebook.resetCountIntertistialShow();
				}
			}
		});
	}

	@Override
	public boolean isReady() {
		// Always true, since show() chooses among the networks itself.
		return true;
	}
}
