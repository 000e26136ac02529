/*
 * Central ad controller that an Activity builds with an AdConfigure and then calls from its own
 * lifecycle callbacks. Construction initializes the enabled SDKs, creates the ad holders, queues a
 * promote and starts ManagerData, whose listener pushes listAdvInfors into each existing holder
 * when data loads. All timed work runs through one Handler made during construction, so the show
 * methods post runnables and onDestroy can cancel whatever is pending. The exit and more-apps
 * screens are built on first request.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ironsource.mobilcore.MobileCore;
import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.extendsdata.ManagerData;
import com.tormerex.sdk.extendsdata.OnListenerData;
import com.tormerex.sdk.libsdkforandroid.DeviceUtils;
import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.Utils;
import com.startapp.android.publish.StartAppAd;

public class AdManger {
	private AdConfigure adConfigure;
	private Activity activity;
	private ManagerData managerData;
	private AdBanner adBanner;
	private AdIntertistial adIntertistial;
	private AdColonyVideo adColonyVideo;
	private ExitApp exitApp;
	private AdUnityAdVideo adUnityAdVideo;
	private MoreAdv moreAdv;
	private AdStickMe adStickMe;
	private Handler handler;

	public AdManger(Context context, AdConfigure adConfigure) {
		// The cast is outside the try, so a Context that is not an Activity throws from the
		// constructor.
		this.activity = (Activity) context;
		this.adConfigure = adConfigure;
		init();
	}

	/**
	 * All steps share one try block. An exception stops the remaining steps and leaves the later
	 * fields null, and the other methods test those fields for null before use.
	 */
	private void init() {
		try {
			DeviceUtils.keepOnScreen(activity);
			if (handler == null) {
				// The no-argument Handler binds to the calling thread's Looper, so construction
				// needs a thread that has one, normally the UI thread.
				handler = new Handler();
			}
			if (adConfigure.isEnableMobileCore) {
				MobileCore.init(activity, adConfigure.idMobileCore,
						MobileCore.LOG_TYPE.PRODUCTION, adConfigure.unitsMobileCore);
			}
			if (adConfigure.isEnableStartApp) {
				StartAppAd.init(activity, adConfigure.idDevStartapp,
						adConfigure.idAppStartapp);
			}
			adBanner = new AdBanner(activity, adConfigure);
			adIntertistial = new AdIntertistial(activity, adConfigure);
			if (adConfigure.isEnableAdcolony) {
				adColonyVideo = new AdColonyVideo(activity,
						adConfigure.appidAdcolony, adConfigure.zoneidAdcolony);
				adColonyVideo.init(14000);
			}
			if (adConfigure.isEnableAdUnity) {
				adUnityAdVideo = new AdUnityAdVideo(activity,
						adConfigure.appidAdunity);
				adUnityAdVideo.init(16000);
			}
			adStickMe = new AdStickMe(activity, adConfigure);
			// Only posts a runnable, so the promote is built after init returns and managerData
			// exists.
			showPromote();
			managerData = new ManagerData(activity);
			managerData.setOnListernerData(onListenerData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both success callbacks give the same list reference to each holder created so far; exitApp
	 * and moreAdv, if built later, read managerData.listAdvInfors themselves. Load errors are only
	 * logged, so the holders keep their previous lists.
	 */
	private OnListenerData onListenerData = new OnListenerData() {
		@Override
		public void onSuccessLoadNetwork() {
			Logger.d("TEST_AD", "onUpdate.............+++");
			if (moreAdv != null) {
				moreAdv.setListAdvInfors(managerData.listAdvInfors);
			}
			if (exitApp != null) {
				exitApp.setListAdvInfors(managerData.listAdvInfors);
			}
			if (adIntertistial != null) {
				adIntertistial.setListAdvInfors(managerData.listAdvInfors);
			}
			if (adStickMe != null) {
				adStickMe.setListAdvInfors(managerData.listAdvInfors);
			}
		}

		@Override
		public void onSuccessLoadCache() {
			Logger.d("TEST_AD", "onSuccess.............++");
			if (moreAdv != null) {
				moreAdv.setListAdvInfors(managerData.listAdvInfors);
			}
			if (exitApp != null) {
				exitApp.setListAdvInfors(managerData.listAdvInfors);
			}
			if (adIntertistial != null) {
				adIntertistial.setListAdvInfors(managerData.listAdvInfors);
			}
			if (adStickMe != null) {
				adStickMe.setListAdvInfors(managerData.listAdvInfors);
			}
		}

		@Override
		public void onErrorLoadNetwork() {
			Logger.d("TEST_AD", "onErrorLoadNetwork.............++");
		}

		@Override
		public void onErrorLoadCache() {
			Logger.d("TEST_AD", "onErrorLoadCache.............+++");
		}
	};

	/**
	 * After delay milliseconds, starts the interstitial load and the data load and update checks.
	 * It relies on init having created the handler, adIntertistial and managerData.
	 */
	public void initData(long delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				adIntertistial.loadAd();
				managerData.loadDataAndCheckUpdate();
				ManagerData.startCheckData(activity);
				SDKBroastCast.checkAutoTask(activity);
				SDKBroastCast.checkPushService(activity);
			}
		}, delay);

	}

	/**
	 * Each call builds a new Promote. Its callback shows it once loaded and hides it on error.
	 * After a show, it records the first display in AdvInfor and schedules a hide 5000 ms later on
	 * the shared handler.
	 */
	public void showPromote() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Promote promote = new Promote(activity, adConfigure);
				promote.show(new OnCallBackPromote() {
					@Override
					public void onShow() {
						if (!AdvInfor.checkShow(activity)) {
							AdvInfor.saveShow(activity, true);
						}
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								promote.hide();
							}
						}, 5000);
					}

					@Override
					public void onLoaded() {
						promote.show();
					}

					@Override
					public void onError() {
						promote.hide();
					}

					@Override
					public void onConfirmation() {
					}
				});
			}
		});
	}

	/**
	 * Start and stop reach only the banner and interstitial. onResume and onDestroy also reach the
	 * video holders, and onPause reaches the banner, interstitial and AdColony.
	 */
	public void onStart() {
		try {
			if (adBanner != null) {
				adBanner.onStart();
			}
			if (adIntertistial != null) {
				adIntertistial.onStart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onStop() {
		try {
			if (adBanner != null) {
				adBanner.onStop();
			}
			if (adIntertistial != null) {
				adIntertistial.onStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			if (adBanner != null) {
				adBanner.onResume();
			}
			if (adIntertistial != null) {
				adIntertistial.onResume();
			}
			if (adColonyVideo != null) {
				adColonyVideo.onResume();
			}
			if (adUnityAdVideo != null) {
				adUnityAdVideo.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onPause() {
		try {
			if (adBanner != null) {
				adBanner.onPause();
			}
			if (adIntertistial != null) {
				adIntertistial.onPause();
			}
			if (adColonyVideo != null) {
				adColonyVideo.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onDestroy() {
		try {
			if (adBanner != null) {
				adBanner.onDestroy();
			}
			if (adIntertistial != null) {
				adIntertistial.onDestroy();
			}
			if (adColonyVideo != null) {
				adColonyVideo.onDestroy();
			}
			if (adUnityAdVideo != null) {
				adUnityAdVideo.onDestroy();
			}
			if (adStickMe != null) {
				adStickMe.onDestroy();
			}
			if (handler != null) {
				// Passing null removes every pending runnable and message on this handler,
				// including delayed banner, interstitial, stick-me and promote-hide tasks.
				handler.removeCallbacksAndMessages(null);
			}
			if (managerData != null) {
				managerData.onDestroy();
			}
			Utils.releaseMemoryImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * One shared instance, so removeCallbacks in showBanner can find and cancel an earlier
	 * request.
	 */
	private Runnable taskShowBanner = new Runnable() {
		@Override
		public void run() {
			try {
				Logger.d("TEST_AD", "show banner.....");
				if (adBanner != null) {
					adBanner.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void hideBanner() {
		try {
			Logger.d("TEST_AD", "hide banner .....");
			if (adBanner != null) {
				adBanner.hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the latest request counts. For example, showBanner(2000) followed 100 ms later by
	 * showBanner(500) cancels the first post and shows once, about 600 ms after the first call.
	 */
	public void showBanner(long delay) {
		try {
			handler.removeCallbacks(taskShowBanner);
			handler.postDelayed(taskShowBanner, delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Runnable taskShowIntertistial = new Runnable() {
		@Override
		public void run() {
			try {

				if (adIntertistial != null) {
					adIntertistial.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Same replacement rule as showBanner, applied to taskShowIntertistial.
	 */
	public void showIntertistial(long delay) {
		try {
			Logger.d("TEST_AD", "show intertistial.....");
			handler.removeCallbacks(taskShowIntertistial);
			handler.postDelayed(taskShowIntertistial, delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ExitApp is created on first use with the current list, and later list updates reach it
	 * through onListenerData.
	 */
	public void showExitApp() {

		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (exitApp == null) {
						exitApp = new ExitApp(activity);
						exitApp.setOnListenerExitApp(onListenerExitApp);
						exitApp.setListAdvInfors(managerData.listAdvInfors);
					}
					if (exitApp != null) {
						exitApp.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Only the More button acts; it opens the more-apps screen with no callback.
	 */
	private ExitApp.OnListenerExitApp onListenerExitApp = new ExitApp.OnListenerExitApp() {

		@Override
		public void onError() {

		}

		@Override
		public void onClickRate() {
		}

		@Override
		public void onClickYes() {
		}

		@Override
		public void onClickMore() {
			showMore(null);
		}

		@Override
		public void onClickClose() {
		}

		@Override
		public void onClickAdv() {
		}
	};

	/**
	 * The callback is attached only when moreAdv is first created, so the argument of later calls
	 * has no effect.
	 */
	public void showMore(final OnCallBackMoreAdv onCallBackMoreAdv) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (moreAdv == null) {
					moreAdv = new MoreAdv(activity);
					moreAdv.setListAdvInfors(managerData.listAdvInfors);
					moreAdv.setOnCallBackMoreAdv(onCallBackMoreAdv);
				}
				moreAdv.show();
			}
		});

	}

	/**
	 * Prefers AdColony when it is ready and not already showing, otherwise Unity Ads under the
	 * same test; with neither, nothing happens.
	 */
	public void showAdVideo() {
		if (adColonyVideo != null && !adColonyVideo.isShow
				&& adColonyVideo.isReady()) {
			adColonyVideo.show();
		} else if (adUnityAdVideo != null && !adUnityAdVideo.isShow
				&& adUnityAdVideo.isReady()) {
			adUnityAdVideo.Show();
		}

	}

	/**
	 * True when either video holder is ready, without regard to isShow, so it can be true while
	 * showAdVideo shows nothing.
	 */
	public boolean isReadyVideo() {
		if ((adColonyVideo != null && adColonyVideo.isReady())
				|| (adUnityAdVideo != null && adUnityAdVideo.isReady())) {
			return true;
		}
		return false;
	}

	/**
	 * Checks only that some video holder exists and is not showing; readiness is left to
	 * isReadyVideo.
	 */
	public boolean isCanShowVideo() {
		if ((adColonyVideo != null && !adColonyVideo.isShow)
				|| (adUnityAdVideo != null && !adUnityAdVideo.isShow)) {
			return true;
		}
		return false;
	}

	/**
	 * Earlier pending calls are not cancelled, so each call schedules its own show with its own
	 * gravity.
	 */
	public void showStickMe(final int gravity, long timedelay) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (adStickMe != null) {
					adStickMe.show(gravity);
				}
			}
		}, timedelay);

	}

	/**
	 * Posted without delay, so a showStickMe that is still waiting is not cancelled and may appear
	 * afterwards.
	 */
	public void hideStickMe() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (adStickMe != null) {
					adStickMe.hide();
				}
			}
		});
	}

}
