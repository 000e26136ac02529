/*
 * Checks how AdConfigure.Builder turns networks on and off. Giving ids enables a network, and
 * missing ids leave it off. Explicit disable calls override the ids. The switches saved by
 * ManagerData.loadNetwork also override them.
 */
package com.tormerex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormerex.sdk.extendsdata.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigureTest {
	/**
	 * Built without setup, so no lifecycle runs, and the tests use it only as a context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	/**
	 * Gives every network each id the builder takes in these tests, so any network left off must
	 * have been turned off by something else.
	 */
	private AdConfigure.Builder withAllIds() {
		return new AdConfigure.Builder(activity).setIdFBBanner("fb-banner").setIdFBPopup("fb-popup").setIdAdmobBanner("admob-banner")
				.setIdAdmobPopup("admob-popup").setIdMobileCore("mobilecore").setIdDevStartApp("dev").setIDAppStartApp("app")
				.setAppidAdcolony("adcolony").setZoneidAdcolony("zone").setAppidAdunity("unity");
	}

	/**
	 * True if any of the six network flags is on; banner and interstitial flags are not checked
	 * here.
	 */
	private static boolean isAnyOn(AdConfigure c) {
		return c.isEnableFB || c.isEnableAdmob || c.isEnableMobileCore || c.isEnableStartApp || c.isEnableAdcolony || c.isEnableAdUnity;
	}

	@Test
	public void idsTurnNetworksOnAndMissingIdsTurnThemOff() {
		AdConfigure on = withAllIds().build();
		assertTrue(on.isEnableFB && on.isEnableAdmob && on.isEnableMobileCore && on.isEnableStartApp && on.isEnableAdcolony && on.isEnableAdUnity);
		AdConfigure none = AdConfigure.createDefault();
		assertFalse(none.isEnableBannerFB || none.isEnableBannerAdmob || none.isEnableMobileCore || none.isEnableIntertistalMobileCore
				|| none.isEnableStartApp || none.isEnableAdcolony || none.isEnableAdUnity);
		AdConfigure bannersOnly = new AdConfigure.Builder(activity).setIdFBBanner("fb-banner").setIdAdmobBanner("admob-banner").build();
		assertTrue(bannersOnly.isEnableBannerFB && bannersOnly.isEnableBannerAdmob);
		// Only banner ids were set, so the interstitial flags of the same networks must stay off:
		// banner and popup ids enable independently.
		assertFalse(bannersOnly.isEnableIntertistialFB || bannersOnly.isEnableIntertistalAdmob);
	}

	@Test
	public void disableCallsAndRemoteSwitchesKeepNetworksOffWithTheirIds() throws Exception {
		assertFalse(isAnyOn(withAllIds().disableFB().disableAdmob().disableMobileCore().disableStartApp().disableAdconlony().disableAdunity().build()));
		// The data turns all six switches off and lists no ads. parse returns an empty list rather
		// than null for it, so loadNetwork still saves the switches.
		TestSupport.startServer();
		TestSupport.data = "{\"config\": {\"fb\": false, \"admob\": false, \"mobilecore\": false, \"startapp\": false, \"adcolony\": false,"
				+ " \"adunity\": false}, \"ads\": []}";
		ManagerData.loadNetwork(activity);
		// The ids are the same as in the first test, yet every network must be off, so build is
		// expected to honour the saved switches.
		assertFalse(isAnyOn(withAllIds().build()));
	}
}
