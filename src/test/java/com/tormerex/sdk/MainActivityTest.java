/*
 * Drives MainActivity against the local house-ads server and checks its buttons, banner,
 * interstitials, promotional dialog, exit dialog, alarms and teardown. State inside the activity's
 * AdManger is read from private fields by reflection through get. Asynchronous work runs only when
 * a test advances the main looper: idleFor moves just its clock, and waitFor also lets real time
 * pass so that background loads can finish.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.TestSupport.get;
import static com.tormerex.sdk.TestSupport.idleFor;
import static com.tormerex.sdk.TestSupport.nextMarketPage;
import static com.tormerex.sdk.TestSupport.waitFor;
import static com.tormerex.sdk.TestSupport.waitForData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Banner;
import com.tormerex.sdk.extendsdata.AdvInfor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private AdManger adManger;

	/**
	 * The server is created once and reused by every test, but each test resets it to answer
	 * normally and to serve ads.json from its file.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Runs the activity through setup to a resumed, visible state before reading adManger, so
	 * every test must call this before it touches the activity or its ads.
	 */
	private void start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		adManger = get(activity, "adManger");
	}

	@Test
	public void startOpensTheButtonsAndLoadsAdsDataAndTasks() throws Exception {
		start();
		assertEquals("Show interstitial", ((Button) activity.findViewById(R.id.showintre)).getText().toString());
		assertEquals("Show banner", ((Button) activity.findViewById(R.id.showbanner)).getText().toString());
		assertEquals("Hide banner", ((Button) activity.findViewById(R.id.hidebanner)).getText().toString());
		// Checks that the activity keeps the screen on.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		AdBase startApp = get(get(adManger, "adIntertistial"), "adIntertistialStartApp");
		// Interstitial readiness is only set by posts to the main looper, so it is polled here
		// with waitFor and not asserted at once.
		waitForData(adManger);
		waitFor(startApp::isReady);
		assertTrue(MobileCore.isInterstitialReady());
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Exactly two alarms must be scheduled.
		assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
	}

	@Test
	public void promoteShowsACachedHouseAdForFiveSecondsAndNothingWithoutData() throws Exception {
		start();
		waitForData(adManger);
		// On the first launch nothing is cached yet, so no promotional dialog appears even after
		// the server data arrives.
		assertNull(ShadowDialog.getLatestDialog());
		// The second activity finds the ads cached by the first, so this time the dialog opens.
		controller.pause().stop().destroy();
		start();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AdvInfor.checkShow(activity));
		// These two steps bracket five seconds of looper time: the dialog is still up at 4900 ms
		// and is gone by 5100 ms.
		idleFor(4900);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idleFor(200);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerButtonsShowAndHideTheStartAppBanner() throws Exception {
		start();
		activity.findViewById(R.id.showbanner).performClick();
		idleFor(100);
		View banner = get(get(adManger, "adBanner"), "viewBanner");
		assertTrue(banner instanceof Banner);
		assertTrue(banner.isShown());
		// The banner is pinned to the bottom centre of its FrameLayout.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		activity.findViewById(R.id.hidebanner).performClick();
		assertFalse(banner.isShown());
	}

	@Test
	public void interstitialButtonShowsAReadyNetwork() throws Exception {
		start();
		AdBase startApp = get(get(adManger, "adIntertistial"), "adIntertistialStartApp");
		AdBase me = get(get(adManger, "adIntertistial"), "adIntertistialMe");
		waitFor(startApp::isReady);
		activity.findViewById(R.id.showintre).performClick();
		idleFor(100);
		// Either network may take the show, so only their sum is checked, and it must be exactly
		// one.
		assertEquals(1, startApp.countIntertistalShow + me.countIntertistalShow);
	}

	@Test
	public void backOpensTheExitDialogWhoseButtonsWork() throws Exception {
		start();
		waitForData(adManger);
		activity.onBackPressed();
		// The ad image only shows once house ads are loaded, which is why this test waits for the
		// data first.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_adv).isShown());
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.img_adv).performClick();
		// Clicking the ad opens a market page for one of the demo apps and closes the dialog.
		assertTrue(nextMarketPage(activity).startsWith("market://details?id=com.tormerex.demo."));
		assertFalse(exit.isShowing());

		idleFor(1000);
		activity.onBackPressed();
		idleFor(100);
		// The same dialog object is shown again, so the later clicks go to views of the first
		// instance.
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.bt_rate).performClick();
		// Rate opens this app's own market page.
		assertEquals("market://details?id=com.tormerex.sdk", nextMarketPage(activity));

		activity.onBackPressed();
		idleFor(100);
		exit.findViewById(R.id.bt_close).performClick();
		assertFalse(exit.isShowing());

		activity.onBackPressed();
		idleFor(100);
		exit.findViewById(R.id.bt_more).performClick();
		idleFor(100);
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, more.getListView().getCount());
		// Position 2 is the third of the three entries, the cards app.
		more.getListView().performItemClick(null, 2, 2);
		assertEquals("market://details?id=com.tormerex.demo.cards", nextMarketPage(activity));

		activity.onBackPressed();
		idleFor(100);
		exit.findViewById(R.id.bt_yes).performClick();
		// ShadowProcess records the kill of this process and does not end the test.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void destroyCancelsPendingWork() throws Exception {
		start();
		// Schedules the banner 5000 ms ahead. The activity is destroyed before it fires, and 6000
		// ms of looper time pass, so a banner view that is still null shows the pending show was
		// cancelled.
		adManger.showBanner(5000);
		controller.pause().stop().destroy();
		idleFor(6000);
		assertNull(get(get(adManger, "adBanner"), "viewBanner"));
	}
}
