/* Stand-in for Unity Ads (no network, no screen of its own): see README.md, "Stand-ins". */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Videos: init with a game id fetches one, without fails. A shown video plays for VIDEO_LENGTH
 * ms of the main looper, then hides, and the next one is fetched.
 */
public class UnityAds {
	public static final long VIDEO_LENGTH = 3000;
	private static IUnityAdsListener listener;
	private static String gameId;
	private static boolean isReady;
	private static boolean isShowing;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.gameId = gameId;
		UnityAds.listener = listener;
		isShowing = false;
		fetch();
	}

	private static void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				isReady = !TextUtils.isEmpty(gameId);
				if (isReady) {
					listener.onFetchCompleted();
				} else {
					listener.onFetchFailed();
				}
			}
		});
	}

	public static boolean canShow() {
		return !isShowing;
	}

	public static boolean canShowAds() {
		return isReady;
	}

	public static void show() {
		if (!isReady || isShowing) {
			return;
		}
		isReady = false;
		isShowing = true;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onShow();
				listener.onVideoStarted();
			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isShowing = false;
				listener.onVideoCompleted(gameId, false);
				listener.onHide();
				fetch();
			}
		}, VIDEO_LENGTH);
	}

	/**
	 * Nothing of its own is on screen, so a new activity changes nothing.
	 */
	public static void changeActivity(Activity activity) {
	}

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}
}
