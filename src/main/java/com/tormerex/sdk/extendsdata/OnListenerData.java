/*
 * Four outcomes of ManagerData's cache and network loads, each delivered on the main thread.
 */
package com.tormerex.sdk.extendsdata;

public interface OnListenerData {
	public void onSuccessLoadNetwork();

	public void onSuccessLoadCache();

	public void onErrorLoadNetwork();

	public void onErrorLoadCache();
}
