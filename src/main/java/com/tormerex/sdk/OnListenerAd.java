/*
 * Success and failure callback that an AdBase holds through setOnListenerAd.
 */
package com.tormerex.sdk;

public interface OnListenerAd {
	public void onSuccess();

	public void onError();
}
