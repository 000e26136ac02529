package com.tormerex.sdk;

public interface OnCallBackPromote {
	public void onShow();

	public void onLoaded();

	public void onError();

	/**
	 * The user tapped the ad and its market page was opened.
	 */
	public void onConfirmation();
}
