package com.tormerex.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Base of every ad: the activity it shows in, the configuration, the listener that hears of loads
 * and shows, and the number of interstitial shows since the last reset.
 */
public abstract class AdBase {
	protected Activity activity;
	protected AdConfigure adConfigure;
	protected OnListenerAd onListenerAd;
	public int countIntertistalShow = 0;

	public AdBase(Context context, AdConfigure adConfigure) {
		this.activity = (Activity) context;
		this.adConfigure = adConfigure;
	}

	public void setOnListenerAd(OnListenerAd onListenerAd) {
		this.onListenerAd = onListenerAd;
	}

	public void resetCountIntertistialShow() {
		countIntertistalShow = 0;
	}

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void show();

	public abstract void hide();

	public abstract boolean isReady();

	public abstract void loadAd();
}
