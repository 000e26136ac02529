/*
 * Handles two alarm actions. ACTION_CHECK_DATA starts a ManagerData refresh, and ACTION_AUTO_TASK
 * runs checkPushService. Both schedules go through startAlarm, which arms a repeating alarm only
 * when no matching PendingIntent exists yet. checkPushService posts at most one notification a day
 * for a random cached house ad. It guards with the last-push time kept in the SDK preferences as
 * well as with the alarm interval.
 */
package com.tormerex.sdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.ManagerData;
import com.tormerex.sdk.libsdkforandroid.Utils;

/**
 * Runs the background tasks: the periodic refresh of the house-ad data and the daily auto task,
 * which posts a notification for a house ad.
 */
public class SDKBroastCast extends BroadcastReceiver {
	public static final String ACTION_CHECK_DATA = "com.tormerex.sdk.action.CHECK_DATA";
	public static final String ACTION_AUTO_TASK = "com.tormerex.sdk.action.AUTO_TASK";
	private static final String KEY_LAST_PUSH = "last_push";
	private static final String CHANNEL_ID = "sdk_push";
	private static final int ID_NOTIFICATION = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with any other action are ignored.
		if (ACTION_CHECK_DATA.equals(intent.getAction())) {
			// Returns at once because the load runs on its own thread. No listener is set, so the
			// lasting effect is the cache and switches that loadNetwork saves.
			new ManagerData(context).loadDataAndCheckUpdate();
		} else if (ACTION_AUTO_TASK.equals(intent.getAction())) {
			checkPushService(context);
		}
	}

	/**
	 * Arms a repeating inexact alarm that sends action to this receiver, unless one is pending.
	 */
	public static void startAlarm(Context context, String action, long interval) {
		Intent intent = new Intent(context, SDKBroastCast.class).setAction(action);
		// With FLAG_NO_CREATE, getBroadcast returns an existing PendingIntent for the same action
		// and request code 0 without creating one. A non-null result means the alarm is already
		// armed, so a repeated call does not reset its schedule.
		if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
			return;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device. The first fire comes one interval from now, for example a
		// day for the auto task, and the system may shift each fire.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval,
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	}

	public static void checkAutoTask(Context context) {
		startAlarm(context, ACTION_AUTO_TASK, AlarmManager.INTERVAL_DAY);
	}

	/**
	 * Posts one notification for a cached house ad, at most once in 24 hours.
	 */
	public static void checkPushService(Context context) {
		SharedPreferences preferences = ManagerData.getPreferences(context);
		long now = System.currentTimeMillis();
		// With no stored time the default of 0 makes the difference huge, so the first run passes.
		// For example, a push at time t blocks a run at t+23h, while a run at t+25h proceeds.
		if (now - preferences.getLong(KEY_LAST_PUSH, 0) < AlarmManager.INTERVAL_DAY) {
			return;
		}
		// Passing null makes getAdvInfor take the cached list. A null result means no cached ad is
		// for an app that is neither this one nor already installed.
		AdvInfor advInfor = AdvInfor.getAdvInfor(context, null);
		if (advInfor == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so this can run on
		// every push.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.more_apps),
				NotificationManager.IMPORTANCE_DEFAULT));
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
		// 0, and the market URI of this push's ad is set as its data.
		PendingIntent market = PendingIntent.getActivity(context, 0, Utils.getIntentMarket(advInfor.pkg),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(advInfor.name).setContentText(context.getString(R.string.try_app)).setContentIntent(market)
				.setAutoCancel(true).build();
		// The id is fixed, so a new push replaces the previous notification instead of stacking a
		// second one.
		notificationManager.notify(ID_NOTIFICATION, notification);
		// The time is saved only after a notification is posted, so an empty cache does not start
		// the 24-hour wait.
		preferences.edit().putLong(KEY_LAST_PUSH, now).apply();
	}
}
