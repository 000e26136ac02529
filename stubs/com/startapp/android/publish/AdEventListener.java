/* Stand-in for the StartApp SDK (no network, no screen of its own): see README.md, "Stand-ins". */
package com.startapp.android.publish;

public interface AdEventListener {
	public void onReceiveAd(Ad ad);

	public void onFailedToReceiveAd(Ad ad);
}
