/*
 * loadAd picks a house ad on a background thread with AdvInfor.getAdvInfor, using listAdvInfors
 * or, when that is empty, the cached list. It posts the result to the main thread, which sets
 * advInfor and isReady and calls onLoaded or onError. show builds one dialog holding a single
 * ImageView on first use and reuses it afterwards, loading the current ad's big image each time.
 * Tapping the image opens the market page, reports onConfirmation and dismisses the dialog. Each
 * loadAd starts its own thread, and when loads overlap the last result posted wins.
 */
package com.tormerex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Utils;

import java.util.ArrayList;

/**
 * House ad in a dialog: the big image of one ad, which opens the ad's market page when tapped.
 */
public class Promote extends AdBase {
	protected ArrayList<AdvInfor> listAdvInfors;
	protected boolean isReady = false;
	private OnCallBackPromote onCallBackPromote;
	private AdvInfor advInfor;
	private Dialog dialog;
	private ImageView imageView;
	/**
	 * Bound to the main looper, so the loader thread's results update the fields and reach the
	 * callback on the UI thread, where every other method reads them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public Promote(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
	}

	public void setOnCallBackPromote(OnCallBackPromote onCallBackPromote) {
		this.onCallBackPromote = onCallBackPromote;
	}

	/**
	 * Loads an ad; the callback hears onLoaded or onError, and decides whether to show it.
	 */
	public void show(OnCallBackPromote onCallBackPromote) {
		setOnCallBackPromote(onCallBackPromote);
		loadAd();
	}

	@Override
	public void loadAd() {
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread because it makes a PackageManager lookup for each ad
				// and may read the SharedPreferences cache.
				final AdvInfor advInforLoaded = AdvInfor.getAdvInfor(activity, listAdvInfors);
				handler.post(new Runnable() {
					@Override
					public void run() {
						advInfor = advInforLoaded;
						// A failed load clears advInfor, so show does nothing until a later load
						// succeeds.
						isReady = advInfor != null;
						// Without a callback the result is still stored, so a later show can use
						// it.
						if (onCallBackPromote == null) {
							return;
						}
						if (isReady) {
							onCallBackPromote.onLoaded();
						} else {
							onCallBackPromote.onError();
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void show() {
		// show needs an earlier successful load and does not call loadAd itself.
		if (advInfor == null) {
			return;
		}
		if (dialog == null) {
			imageView = new ImageView(activity);
			imageView.setAdjustViewBounds(true);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads advInfor at the moment of the tap, that is, the ad most recently
					// loaded.
					Utils.openMakert(activity, advInfor.pkg);
					if (onCallBackPromote != null) {
						onCallBackPromote.onConfirmation();
					}
					hide();
				}
			});
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The image is set on every show because advInfor may have changed since the dialog was
		// built.
		Utils.getImageLoader(activity).displayImage(advInfor.adv, imageView);
		dialog.show();
		if (onCallBackPromote != null) {
			onCallBackPromote.onShow();
		}
	}

	@Override
	public void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public boolean isReady() {
		return isReady;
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
		// The only lifecycle hook that acts: it dismisses the dialog before its activity goes
		// away.
		hide();
	}
}
