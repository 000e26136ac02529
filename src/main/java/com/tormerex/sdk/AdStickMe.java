package com.tormerex.sdk;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Logger;

import java.util.ArrayList;

/**
 * Floating icon ad. show() starts a load and (re)arms the one reload loop, which runs every 30
 * seconds for as long as isShowing stays true.
 */
public class AdStickMe extends AdBase {

	public final static int GRATVITY_CENTER_LEFT = 3;
	public final static int GRATVITY_CENTER_RIGHT = 4;
	public final static int GRATVITY_TOP_CENTER = 0;
	public final static int GRATVITY_BOTTOM_LEFT = 6;
	public final static int GRATVITY_BOTTOM_RIGHT = 5;
	public final static int GRATVITY_TOP_LEFT = 1;
	public final static int GRATVITY_TOP_RIGHT = 2;
	public final static int GRATVITY_BOTTOM_CENTER = 7;

	private AdStickView adStickView;
	private int gravity = GRATVITY_BOTTOM_RIGHT;
	private ArrayList<AdvInfor> listAdvInfors;
	private AdvInfor advInfor;
	private boolean isInit = true;
	private boolean isReady;
	private Handler handler;
	private boolean isShowing;

	public AdStickMe(Activity activity, AdConfigure adConfigure) {
		super(activity, adConfigure);
		adStickView = new AdStickView(activity);
		handler = new Handler();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		isShowing = false;
		if (handler != null) {
			// Drops pending reloads and pending view updates, so none of them touch the view after
			// destroy.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void show() {
		try {
			isShowing = true;
			// Shows whatever ad is already held, which is null on the first call. loadAd then
			// supplies a fresh one.
			adStickView.show(advInfor, gravity);
			loadAd();
			autoRefreshData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show(int gravity) {
		this.gravity = gravity;
		show();
	}

	@Override
	public void hide() {
		isShowing = false;
		if (adStickView != null) {
			adStickView.hide();
		}
	}

	@Override
	public boolean isReady() {
		return isReady;
	}

	@Override
	public void loadAd() {
		new Thread() {
			@Override
			public void run() {
				Logger.d("TEST_AD", "loadAd........");
				// Runs on a worker thread. advInfor and isReady are written together on the thread
				// that owns the handler, where they are read.
				final AdvInfor loaded = AdvInfor.getAdvInfor(activity, listAdvInfors);
				handler.post(new Runnable() {

					@Override
					public void run() {
						advInfor = loaded;
						// Ready only when an ad was found and its icon string is non-empty.
						isReady = advInfor == null ? false : !TextUtils.isEmpty(advInfor.icon);
						// Checked again here because hide() may have run while the load was in
						// progress.
						if (isShowing) {
							adStickView.show(advInfor, gravity);
						}
					}
				});
			}
		}.start();

	}

	// Reloads the ad every 30 seconds while the view is showing. Only the latest reload stays
	// pending, so showing again never starts a second loop.
	private void autoRefreshData() {

		if (isInit) {
			isInit = false;
		}
		handler.removeCallbacks(taskRefresh);
		handler.postDelayed(taskRefresh, 30 * 1000);

	}

	private Runnable taskRefresh = new Runnable() {

		@Override
		public void run() {
			if (isShowing) {
				loadAd();
				autoRefreshData();
			}
		}
	};

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		this.listAdvInfors = listAdvInfors;
	}

}
