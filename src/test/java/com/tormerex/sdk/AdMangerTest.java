/*
 * Exercises AdManger under Robolectric. Before each test, TestSupport.startServer is called and a
 * fully set-up activity is built. The tests check that one house-ad list object reaches the sticky
 * icon and the interstitial's house ad. They check that More Apps lists the ads and opens the
 * chosen one. They check that the sticky icon shows at the requested gravity, opens a market page
 * and hides. They check that the icon keeps a single reload loop and stops it at onDestroy. They
 * check how videos alternate between AdColony and Unity. Finally they check that the exit dialog
 * ends the process only on yes.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.TestSupport.get;
import static com.tormerex.sdk.TestSupport.idleFor;
import static com.tormerex.sdk.TestSupport.nextMarketPage;
import static com.tormerex.sdk.TestSupport.waitFor;
import static com.tormerex.sdk.TestSupport.waitForData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.ManagerData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AdMangerTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Blocks until waitForData returns, so each caller starts with the house-ad list in place.
	 */
	private AdManger startWithData() throws Exception {
		AdManger adManger = new AdManger(activity, AdConfigure.createDefault());
		adManger.initData(0);
		waitForData(adManger);
		return adManger;
	}

	@Test
	public void houseAdListReachesTheComponents() throws Exception {
		AdManger adManger = startWithData();
		Object list = ((ManagerData) get(adManger, "managerData")).listAdvInfors;
		// assertSame checks identity, so the components must hold the very list ManagerData holds,
		// not copies of it.
		assertSame(list, get(get(adManger, "adStickMe"), "listAdvInfors"));
		assertSame(list, get(get(get(adManger, "adIntertistial"), "adIntertistialMe"), "listAdvInfors"));
	}

	@Test
	public void moreAppsListsTheHouseAdsAndOpensTheChosenOne() throws Exception {
		AdManger adManger = startWithData();
		AdvInfor[] chosen = new AdvInfor[1];
		adManger.showMore(advInfor -> chosen[0] = advInfor);
		idleFor(100);
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		// MoreAdv lists the list without filtering, so the count is the number of ads in the
		// server's data.
		assertEquals(3, more.getListView().getCount());
		// Clicking row 0 runs the dialog's click listener with which set to 0, the first ad.
		more.getListView().performItemClick(null, 0, 0);
		assertEquals("com.tormerex.demo.puzzle", chosen[0].pkg);
		assertEquals("market://details?id=com.tormerex.demo.puzzle", nextMarketPage(activity));
	}

	@Test
	public void stickIconShowsAHouseAdWhereAskedUntilHidden() throws Exception {
		AdManger adManger = startWithData();
		adManger.showStickMe(AdStickMe.GRATVITY_TOP_LEFT, 0);
		ImageView icon = get(get(get(adManger, "adStickMe"), "adStickView"), "imageView");
		// The drawable appears only once the image loader finishes, so visibility is checked after
		// it.
		waitFor(() -> icon.getDrawable() != null);
		assertTrue(icon.isShown());
		// GRATVITY_TOP_LEFT must end up as Gravity.LEFT | Gravity.TOP on the icon's params.
		assertEquals(Gravity.LEFT | Gravity.TOP, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
		icon.performClick();
		assertTrue(nextMarketPage(activity).startsWith("market://details?id=com.tormerex.demo."));
		adManger.hideStickMe();
		idleFor(100);
		// isShown is false once the icon or any of its ancestors is not VISIBLE.
		assertFalse(icon.isShown());
	}

	@Test
	public void stickIconKeepsOneReloadLoopAndStopsItAtDestroy() throws Exception {
		AdManger adManger = new AdManger(activity, AdConfigure.createDefault());
		AtomicInteger loads = new AtomicInteger();
		// The only ad is this app's own package, which AdvInfor.getAdvInfor filters out, so no ad
		// is ever found.
		AdvInfor own = new AdvInfor();
		own.pkg = activity.getPackageName();
		((AdStickMe) get(adManger, "adStickMe")).setListAdvInfors(new ArrayList<AdvInfor>(List.of(own)) {
			@Override
			public Iterator<AdvInfor> iterator() {
				loads.incrementAndGet();
				return super.iterator();
			}
		});
		adManger.showStickMe(AdStickMe.GRATVITY_TOP_LEFT, 0);
		adManger.hideStickMe();
		adManger.showStickMe(AdStickMe.GRATVITY_TOP_LEFT, 0);
		// Show, hide and show yield two passes. One more pass after 30 s of idle time, instead of
		// two, means a single reload loop is running.
		waitFor(() -> loads.get() == 2);
		idleFor(30000);
		// A real wait, in case a load triggered by the idle time runs on another thread.
		Thread.sleep(500);
		assertEquals(3, loads.get());
		adManger.onDestroy();
		idleFor(60000);
		Thread.sleep(500);
		// Still 3 after 60 s, so onDestroy stopped the pending reload.
		assertEquals(3, loads.get());
	}

	@Test
	public void videoGoesToAdColonyFirstThenUnityAndShowsAgainAfterClosing() throws Exception {
		AdManger adManger = new AdManger(activity, new AdConfigure.Builder(activity).setAppidAdcolony("app").setZoneidAdcolony("zone")
				.setAppidAdunity("game").build());
		AdColonyVideo adColony = get(adManger, "adColonyVideo");
		AdUnityAdVideo unity = get(adManger, "adUnityAdVideo");
		adManger.onResume();
		idleFor(16100);
		assertTrue(adManger.isReadyVideo());
		adManger.showAdVideo();
		idleFor(100);
		// The first video must go to AdColony, and a second request while it plays must go to
		// Unity.
		assertTrue(adColony.isShow && !unity.isShow);
		adManger.showAdVideo();
		idleFor(100);
		assertTrue(unity.isShow);
		// Right after both shows no further video may start.
		assertFalse(adManger.isCanShowVideo());
		idleFor(3000);
		// Both videos are expected to have finished after 3 s.
		assertFalse(adColony.isShow || unity.isShow);
		adManger.showAdVideo();
		idleFor(100);
		assertTrue(adColony.isShow);
		idleFor(3000);
		adManger.onPause();
		adManger.showAdVideo();
		idleFor(100);
		// After onPause, the next video is expected to go to Unity rather than AdColony.
		assertTrue(unity.isShow && !adColony.isShow);
	}

	@Test
	public void exitDefaultAsksAndOnlyYesKillsTheApp() {
		ExitApp exitApp = new ExitApp(activity);
		exitApp.showExitDefault();
		idleFor(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit App", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		assertFalse(dialog.isShowing());
		// The negative button only dismisses the dialog, and ShadowProcess records a kill without
		// ending the test JVM.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		exitApp.showExitDefault();
		idleFor(100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		// The positive button must end this process, as recorded by ShadowProcess.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
