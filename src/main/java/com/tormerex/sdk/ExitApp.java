/*
 * Full-screen translucent exit dialog that shows one ad image with yes, more, rate and close
 * buttons. The layout is set up on the first show. Each show then loads an ad on a single-thread
 * executor: the first time by fetching it, later by taking the ad that dismiss preloaded one
 * second after the previous close. The worker hands the result to a main-thread handler, which
 * draws the image only while the dialog is showing. The listener hears about each button and gets
 * onError when no ad is available or the layout fails.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExitApp extends Dialog {

	private OnListenerExitApp onListenerExitApp;

	/**
	 * Each button's callback fires before the dialog acts on its own (kill, dismiss, rate or open
	 * the market).
	 */
	public static interface OnListenerExitApp {
		public void onClickYes();

		public void onClickMore();

		public void onClickRate();

		public void onClickAdv();

		public void onClickClose();

		public void onError();
	}

	public void setOnListenerExitApp(OnListenerExitApp onListenerExitApp) {
		this.onListenerExitApp = onListenerExitApp;
	}

	/**
	 * advInforCurrent is what the dialog draws and what an ad tap opens; advInforPreload is the
	 * next candidate, filled after each dismiss.
	 */
	private AdvInfor advInforCurrent;
	private AdvInfor advInforPreload;
	private boolean isInitView = false;
	private ArrayList<AdvInfor> listAdvInfors;
	private Activity context;
	private ExecutorService executorService;
	private DisplayImageOptions displayImageOptions;
	private ImageView imageAdv;
	/**
	 * Bound to the thread that constructed the dialog. loadData sends messages only from its
	 * non-preload branch, so the flag read here is false whenever a message arrives.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			boolean isPreload = msg.getData().getBoolean("preload");
			if (isShowing() && !isPreload) {
				displayImage();
			}
		}
	};

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		this.listAdvInfors = listAdvInfors;
	}

	public ExitApp(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The cast requires an Activity; any other Context throws ClassCastException here.
		this.context = (Activity) context;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.d("TEST_AD", "diaglog exit onDetachedFromWindow........");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// After every dismiss the next ad is fetched one second later, so the following show can
		// swap it in without a fetch.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				preloadData();
			}
		}, 1000);
		
	}

	@Override
	public void show() {
		// The layout must be set before super.show, and the load is queued after it, so isShowing
		// is already true when the handler's message arrives.
		initView(context);
		super.show();
		loadData(false);
	}

	private void displayImage() {
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		}
		// imageAdv is made visible only here, and only when the current ad has a non-empty image
		// URL.
		if (advInforCurrent != null && !TextUtils.isEmpty(advInforCurrent.adv)) {
			imageAdv.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = Utils.getImageLoader(context);
			imageLoader.displayImage(advInforCurrent.adv, imageAdv, displayImageOptions);
		}
	}

	public void preloadData() {
		loadData(true);
	}

	// Loads ad data off the main thread; a preload only stores the next ad.
	private void loadData(final boolean isPreload) {
		// The executor is created again when it is missing or shut down. Its single thread runs
		// tasks in the order they were submitted, so a queued preload finishes before a later show
		// reads advInforPreload.
		if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
			executorService = Executors.newSingleThreadExecutor();
		}

		executorService.execute(new Runnable() {

			@Override
			public void run() {
				if (!isPreload) {
					// First show: current is null, so an ad is fetched. A dismiss then preloads
					// one ad, and the second show copies it into current. If that preload returned
					// null, current becomes null and onError fires.
					if (advInforCurrent == null) {
						Logger.d("TEST_AD", "load exit app  data.......");
						advInforCurrent = AdvInfor.getAdvInfor(context, listAdvInfors);
					} else {
						advInforCurrent = advInforPreload;
					}
					if (advInforCurrent != null) {
						Message message = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putBoolean("preload", isPreload);
						message.setData(bundle);
						handler.sendMessage(message);
					} else {
						Logger.d("TEST_AD", "exit app no data.......");
						// onError is called on the executor thread, not the main thread.
						if (onListenerExitApp != null) {
							onListenerExitApp.onError();
						}
					}
				} else if (isPreload) {
					// A preload only stores the result; it sends no message and draws nothing.
					advInforPreload = AdvInfor.getAdvInfor(context, listAdvInfors);
				}
			}
		});
	}

	private View.OnClickListener onClickYes = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickYes();
			}
			// The listener runs first, then the app is killed.
			Utils.killApp();
		}
	};
	private View.OnClickListener onClickMore = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickMore();
			}
			dismiss();
		}
	};

	private View.OnClickListener onClickRate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickRate();
			}
			dismiss();
			// The dialog is dismissed before the rating page is opened.
			Utils.rate(context);
		}
	};

	private View.OnClickListener onClickAdv = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickAdv();
			}
			dismiss();
			// The market is opened only when the current ad has a non-empty package.
			if (advInforCurrent != null && !TextUtils.isEmpty(advInforCurrent.pkg)) {
				Utils.openMakert(context, advInforCurrent.pkg);
			}
		}
	};
	private View.OnClickListener onClickClose = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onListenerExitApp != null) {
				onListenerExitApp.onClickClose();
			}
			dismiss();
		}
	};

	private void initView(Context context) {
		try {
			// The guard makes the layout and button wiring happen once; later shows reuse the same
			// views. The displayImage call draws whatever ad is already current before the new
			// load completes.
			if (!isInitView) {
				isInitView = true;
				setContentView(R.layout.exit);
				imageAdv = (ImageView) findViewById(R.id.img_adv);
				imageAdv.setOnClickListener(onClickAdv);
				ImageButton btClose = (ImageButton) findViewById(R.id.bt_close);
				btClose.setOnClickListener(onClickClose);

				ImageButton btYes = (ImageButton) findViewById(R.id.bt_yes);
				btYes.setOnClickListener(onClickYes);

				ImageButton btMore = (ImageButton) findViewById(R.id.bt_more);
				btMore.setOnClickListener(onClickMore);
				ImageButton btRate = (ImageButton) findViewById(R.id.bt_rate);

				btRate.setOnClickListener(onClickRate);
				displayImage();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// isInitView is set before setContentView, so after a failure here later shows do not
			// set up the layout again.
			if (onListenerExitApp != null) {
				onListenerExitApp.onError();
			}
		}

	}

	public void showExitDefault() {
		// A plain confirmation dialog that does not depend on any ad data, posted to the handler's
		// thread. No only closes it; Yes kills the app.
		handler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle("Exit App");
				alertDialog.setMessage("Are You Exit?");
				alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.killApp();
					}
				});
				alertDialog.show();
			}
		});
	}

}
