/* Stand-in for Google Mobile Ads (no network, no screen of its own): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
