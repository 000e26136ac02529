/* Stand-in for AdColony (no network, no screen of its own): see README.md, "Stand-ins". */
package com.adcolony;

public interface AdColonyListener {
	public void onVideoStarted();

	public void onVideoFinished();
}
