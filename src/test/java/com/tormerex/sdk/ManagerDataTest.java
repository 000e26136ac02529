/*
 * Tests ManagerData, the house-ads data layer, and the alarms armed through ManagerData and
 * SDKBroastCast against the local server. The checks cover the order in which cache and network
 * results are reported, the fallback to the cache while the server answers 503, and silence after
 * onDestroy. They also cover which ad is picked from the list, and alarms that refresh the data
 * and post a notification once.
 */
package com.tormerex.sdk;

import static com.tormerex.sdk.TestSupport.idleFor;
import static com.tormerex.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.ManagerData;
import com.tormerex.sdk.extendsdata.OnListenerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerDataTest {
	/**
	 * Robolectric supplies a fresh application for each test, so no cache or alarm is left over
	 * from another test.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void loadsTheCacheThenTheServerAndKeepsTheCacheWhenTheServerIsDown() throws Exception {
		List<String> calls = new ArrayList<String>();
		ManagerData managerData = new ManagerData(context);
		managerData.setOnListernerData(new OnListenerData() {
			public void onSuccessLoadNetwork() {
				calls.add("network");
			}

			public void onSuccessLoadCache() {
				calls.add("cache");
			}

			public void onErrorLoadNetwork() {
				calls.add("no network");
			}

			public void onErrorLoadCache() {
				calls.add("no cache");
			}
		});
		managerData.loadDataAndCheckUpdate();
		waitFor(() -> calls.size() == 2);
		// The cache result is reported before the network result. On the first load it is empty,
		// so "no cache" comes first.
		assertEquals(Arrays.asList("no cache", "network"), calls);
		ArrayList<AdvInfor> first = managerData.listAdvInfors;
		// The ad icons point at the local server, so the list came from the network.
		assertEquals("http://localhost:8765/icon_puzzle.png", first.get(0).icon);

		// From here every request gets a 503 until the next test resets the server.
		TestSupport.down = true;
		calls.clear();
		managerData.loadDataAndCheckUpdate();
		waitFor(() -> calls.size() == 2);
		// The cache written by the first load is now reported, and the network fails.
		assertEquals(Arrays.asList("cache", "no network"), calls);
		assertEquals(3, managerData.listAdvInfors.size());
		// The list is replaced by a new object read from the cache, not kept from the first load.
		assertNotSame(first, managerData.listAdvInfors);

		calls.clear();
		managerData.loadDataAndCheckUpdate();
		// onDestroy right after the load starts must suppress every callback, even after a second
		// of real time and a run of the looper.
		managerData.onDestroy();
		Thread.sleep(1000);
		idleFor(100);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void anAdIsPickedAmongAppsNotInstalledAndNotThisOne() {
		// loadNetwork runs on the test thread and returns the three ads the server holds.
		ArrayList<AdvInfor> list = ManagerData.loadNetwork(context);
		// The first entry becomes this app and the second is marked installed, so only the third,
		// the cards app, may be picked; the check repeats so that a pick of any other entry would
		// show in some run.
		list.get(0).pkg = context.getPackageName();
		PackageInfo installed = new PackageInfo();
		installed.packageName = list.get(1).pkg;
		shadowOf(context.getPackageManager()).installPackage(installed);
		for (int i = 0; i < 20; i++) {
			assertEquals("com.tormerex.demo.cards", AdvInfor.getAdvInfor(context, list).pkg);
		}
		list.remove(2);
		// With the one eligible entry gone, no ad is picked.
		assertNull(AdvInfor.getAdvInfor(context, list));
		// A null list still yields an ad.
		assertNotNull(AdvInfor.getAdvInfor(context, null));
	}

	@Test
	public void alarmsAreArmedOnceRefreshTheDataAndPushAtMostOnceADay() throws Exception {
		// Arming each alarm twice still leaves two alarms, so a repeat call adds none.
		for (int i = 0; i < 2; i++) {
			ManagerData.startCheckData(context);
			SDKBroastCast.checkAutoTask(context);
		}
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fires the data-check alarm first, then the auto-task alarm, running the looper and
		// waiting for cached data after each.
		for (String action : new String[] { SDKBroastCast.ACTION_CHECK_DATA, SDKBroastCast.ACTION_AUTO_TASK }) {
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
				if (shadowOf(alarm.operation).getSavedIntent().getAction().equals(action)) {
					alarm.operation.send();
				}
			}
			idleFor(100);
			waitFor(() -> !ManagerData.loadCache(context).isEmpty());
		}
		assertEquals(1, shadowOf(notificationManager).size());
		Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
		// The notification opens the market page of a demo app.
		assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getData().toString().startsWith("market://details?id=com.tormerex.demo."));
		notificationManager.cancelAll();
		SDKBroastCast.checkPushService(context);
		// A second push check right after the first posts nothing, even with the notification
		// cleared.
		assertEquals(0, shadowOf(notificationManager).size());
	}
}
