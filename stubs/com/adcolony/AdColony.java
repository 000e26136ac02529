/* Stand-in for AdColony (no network, no screen of its own): see README.md, "Stand-ins". */
package com.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Videos of one zone: configure with an app id and a zone id loads one. A video shows only while
 * the app is resumed, plays for VIDEO_LENGTH ms of the main looper, and the next one then loads.
 */
public class AdColony {
	public static final long VIDEO_LENGTH = 3000;
	private static AdColonyListener listener;
	private static String zoneId;
	private static boolean isLoaded;
	private static boolean isPaused;

	public static void configure(Activity activity, String appId, String zoneId, AdColonyListener listener) {
		AdColony.zoneId = TextUtils.isEmpty(appId) ? null : zoneId;
		AdColony.listener = listener;
		load();
	}

	private static void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				isLoaded = !TextUtils.isEmpty(zoneId);
			}
		});
	}

	public static boolean isReady(String zoneId) {
		return isLoaded && !isPaused && zoneId.equals(AdColony.zoneId);
	}

	public static void show(String zoneId) {
		if (!isReady(zoneId)) {
			return;
		}
		isLoaded = false;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onVideoStarted();
			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onVideoFinished();
				load();
			}
		}, VIDEO_LENGTH);
	}

	public static void resume(Activity activity) {
		isPaused = false;
	}

	public static void pause() {
		isPaused = true;
	}
}
