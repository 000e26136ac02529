/*
 * Exercises AdIntertistial under Robolectric, reading private members through TestSupport.get. One
 * test checks that the Admob interstitial's show count climbs to numberIntertistalAdmob and drops
 * back to zero on the next show. The other gives AdIntertistial the house-ad list read from the
 * server. It checks that the house interstitial is eventually shown and that tapping it opens a
 * market page and closes the dialog.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.TestSupport.get;
import static com.tormerex.sdk.TestSupport.idleFor;
import static com.tormerex.sdk.TestSupport.nextMarketPage;
import static com.tormerex.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdIntertistialTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void aNetworkShowsUpToItsLimitThenTheCountsReset() throws Exception {
		// Admob gets both ids and Facebook interstitials are turned off, so the counted shows are
		// expected to go to Admob.
		AdConfigure adConfigure = new AdConfigure.Builder(activity).setIdAdmobBanner("banner").setIdAdmobPopup("popup")
				.disableInterstitialFB().build();
		AdIntertistial adIntertistial = new AdIntertistial(activity, adConfigure);
		AdBase admob = get(adIntertistial, "adIntertistialAdmob");
		for (int shows = 1; shows <= adConfigure.numberIntertistalAdmob; shows++) {
			idleFor(2100);
			adIntertistial.show();
			idleFor(100);
			// After the k-th show the counter must equal k, for example 2 after the second.
			assertEquals(shows, admob.countIntertistalShow);
		}
		idleFor(2100);
		adIntertistial.show();
		idleFor(100);
		// One show past the limit must bring the counter back to 0, not to the limit plus one.
		assertEquals(0, admob.countIntertistalShow);
	}

	@Test
	public void houseAdInterstitialShowsAndOpensItsMarketPage() throws Exception {
		TestSupport.startServer();
		AdIntertistial adIntertistial = new AdIntertistial(activity, AdConfigure.createDefault());
		Promote me = get(adIntertistial, "adIntertistialMe");
		// The parsed server list is handed over directly, so the house ad does not depend on the
		// cache being read.
		adIntertistial.setListAdvInfors(ManagerData.loadNetwork(activity));
		adIntertistial.loadAd();
		idleFor(6000);
		// Promote's isReady turns true only after its background thread posts its result to the
		// main looper.
		waitFor(me::isReady);
		// Shows are retried, up to 50 times, until the house ad's own counter moves, because which
		// component a given show uses is not fixed by the test.
		for (int tries = 0; me.countIntertistalShow == 0; tries++) {
			assertTrue(tries < 50);
			adIntertistial.show();
			idleFor(100);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((ImageView) get(me, "imageView")).performClick();
		// Every server ad is expected under this package prefix, and which one is shown is random.
		assertTrue(nextMarketPage(activity).startsWith("market://details?id=com.tormerex.demo."));
		assertFalse(dialog.isShowing());
	}
}
