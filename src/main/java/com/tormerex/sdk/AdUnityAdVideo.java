/*
 * Wraps Unity Ads video ads for one activity. init schedules UnityAds.init on the handler after a
 * delay; isReady and Show both require canShow and canShowAds. onResume re-points the SDK at this
 * activity and listener, and the listener keeps isShow true from onShow until onHide.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.os.Handler;

import com.tormerex.sdk.libsdkforandroid.Logger;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdUnityAdVideo {

	private String idUnityAd;
	private Activity activity;
	public boolean isShow = false;
	private Handler handler;

	public AdUnityAdVideo(Activity activity, String idUnityAd) {
		this.activity = activity;
		this.idUnityAd = idUnityAd;
		handler = new Handler();
	}

	/**
	 * timeDelay is in milliseconds. The handler runs on the thread that built this object, and
	 * onDestroy cancels an init that has not run yet.
	 */
	public void init(long timeDelay) {

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					UnityAds.init(activity, idUnityAd, adsListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, timeDelay);

	}

	public boolean isReady() {
		try {
			// Any exception thrown by the SDK reads as not ready rather than reaching the caller.
			return (UnityAds.canShow() && UnityAds.canShowAds());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void Show() {
		try {
			// Show checks readiness itself, so calling it when nothing can be shown is a no-op.
			if (UnityAds.canShow() && UnityAds.canShowAds()) {
				UnityAds.show();
				Logger.i("UnityAds", "show..........+++++++");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			// The SDK is pointed back at this activity and listener after every resume.
			UnityAds.changeActivity(activity);
			UnityAds.setListener(adsListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		try {
			// This removes every pending task on the handler, which here can only be a delayed
			// init; the SDK itself is not torn down.
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}
		
	}

	private IUnityAdsListener adsListener = new IUnityAdsListener() {

		@Override
		public void onVideoStarted() {
			Logger.i("UnityAds", "onVideoStarted............");
		}

		@Override
		public void onVideoCompleted(String rewardItemKey, boolean isSkipped) {
			Logger.i("UnityAds", "onVideoCompleted..........");
		}

		@Override
		public void onShow() {
			Logger.i("UnityAds", "onShow...................");
			// True while the video shows; onHide sets it back.
			isShow = true;
		}

		@Override
		public void onHide() {
			Logger.i("UnityAds", "onHide..............");
			isShow = false;
		}

		@Override
		public void onFetchFailed() {
			Logger.i("UnityAds", "onFetchFailed..............");
		}

		@Override
		public void onFetchCompleted() {
			Logger.i("UnityAds", "onFetchCompleted...............");
		}
	};

}
