/* Stand-in for Unity Ads (no network, no screen of its own): see README.md, "Stand-ins". */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
	public void onVideoStarted();

	public void onVideoCompleted(String rewardItemKey, boolean isSkipped);

	public void onShow();

	public void onHide();

	public void onFetchFailed();

	public void onFetchCompleted();
}
