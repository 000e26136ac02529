/* Stand-in for the StartApp SDK (no network, no screen of its own): see README.md, "Stand-ins". */
package com.startapp.android.publish;

public interface AdDisplayListener {
	public void adHidden(Ad ad);

	public void adDisplayed(Ad ad);
}
