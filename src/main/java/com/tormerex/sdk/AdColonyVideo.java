/*
 * Wraps AdColony for one zone. init schedules AdColony.configure on a Handler after a delay, and
 * show plays only when AdColony reports the zone ready. The listener keeps isShow in step with
 * each video's start and finish. The no-argument Handler binds to the looper of the constructing
 * thread, so this object must be built on a thread that has one, such as the main thread.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.os.Handler;

import com.adcolony.AdColony;
import com.adcolony.AdColonyListener;
import com.tormerex.sdk.libsdkforandroid.Logger;

/**
 * Wrapper around AdColony's video of one zone. isShow is true while its video shows.
 */
public class AdColonyVideo {

	private String appId;
	private String zoneId;
	private Activity activity;
	public boolean isShow = false;
	private Handler handler;

	public AdColonyVideo(Activity activity, String appId, String zoneId) {
		this.activity = activity;
		this.appId = appId;
		this.zoneId = zoneId;
		handler = new Handler();
	}

	/**
	 * Configures AdColony timeDelay milliseconds later; onDestroy before then cancels it.
	 */
	public void init(long timeDelay) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				AdColony.configure(activity, appId, zoneId, adColonyListener);
			}
		}, timeDelay);
	}

	public boolean isReady() {
		return AdColony.isReady(zoneId);
	}

	public void show() {
		// When the zone is not ready this is a silent no-op, so callers that need to know must
		// check isReady first.
		if (isReady()) {
			AdColony.show(zoneId);
		}
	}

	public void onResume() {
		AdColony.resume(activity);
	}

	public void onPause() {
		AdColony.pause();
	}

	public void onDestroy() {
		// A null token removes every callback and message of this handler, and the only one posted
		// here is the delayed configure.
		handler.removeCallbacksAndMessages(null);
	}

	private AdColonyListener adColonyListener = new AdColonyListener() {

		@Override
		public void onVideoStarted() {
			Logger.i("AdColony", "onVideoStarted............");
			isShow = true;
		}

		@Override
		public void onVideoFinished() {
			Logger.i("AdColony", "onVideoFinished............");
			isShow = false;
		}
	};
}
