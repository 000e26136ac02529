/* Stand-in for Facebook Audience Network (no network, no screen of its own): see README.md, "Stand-ins". */
package com.facebook.ads;

public interface InterstitialAdListener {
	public void onInterstitialDisplayed(Ad ad);

	public void onInterstitialDismissed(Ad ad);

	public void onError(Ad ad, AdError adError);

	public void onAdLoaded(Ad ad);

	public void onAdClicked(Ad ad);
}
