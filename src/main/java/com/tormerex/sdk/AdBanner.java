/*
 * Chooses one network for the banner in a fixed order, Admob, then Facebook, then StartApp. The
 * chosen network is the first whose network flag and banner flag in adConfigure are both on. Its
 * view is built once and laid inside a full-size FrameLayout added over the activity's content.
 * show loads on demand and then places the banner at adConfigure.gravityBanner. hide only sets the
 * view to GONE, so the view stays attached and a later show reuses it. onResume and onPause touch
 * only the Admob view, while onDestroy destroys both the Admob and the Facebook views.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.Banner;

/**
 * Banner of the first network that is on for banners (Admob, Facebook, then StartApp), laid over
 * the activity's content at adConfigure.gravityBanner.
 */
public class AdBanner extends AdBase {
	/**
	 * A full-size overlay, so the gravity on the banner's own layout params can place it anywhere
	 * on the screen.
	 */
	private FrameLayout layoutBanner;
	private View viewBanner;
	private AdView adViewAdmob;
	private com.facebook.ads.AdView adViewFB;

	public AdBanner(Activity activity, AdConfigure adConfigure) {
		super(activity, adConfigure);
	}

	@Override
	public void loadAd() {
		// A banner is already built, so returning here keeps repeated calls (show calls loadAd
		// every time) from adding a second overlay and view.
		if (viewBanner != null) {
			return;
		}
		if (adConfigure.isEnableAdmob && adConfigure.isEnableBannerAdmob) {
			adViewAdmob = new AdView(activity);
			adViewAdmob.setAdSize(adConfigure.adsizeAdmob);
			adViewAdmob.setAdUnitId(adConfigure.idAdmobBanner);
			adViewAdmob.loadAd(new AdRequest.Builder().addTestDevice(adConfigure.idTestAdmob).build());
			viewBanner = adViewAdmob;
		} else if (adConfigure.isEnableFB && adConfigure.isEnableBannerFB) {
			adViewFB = new com.facebook.ads.AdView(activity, adConfigure.idFBBanner, adConfigure.adSizeFB);
			adViewFB.loadAd();
			viewBanner = adViewFB;
		} else if (adConfigure.isEnableStartApp && adConfigure.isEnableBannerStartApp) {
			viewBanner = new Banner(activity);
		} else {
			// No network is on for banners, so nothing is added and isReady stays false.
			return;
		}
		layoutBanner = new FrameLayout(activity);
		activity.addContentView(layoutBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		layoutBanner.addView(viewBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void show() {
		loadAd();
		if (viewBanner != null) {
			// The cast holds because loadAd added this view with FrameLayout.LayoutParams.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewBanner.getLayoutParams();
			layoutParams.gravity = adConfigure.gravityBanner;
			viewBanner.setLayoutParams(layoutParams);
			viewBanner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hide() {
		if (viewBanner != null) {
			viewBanner.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isReady() {
		// True once a view is built, whether or not its network has filled it yet.
		return viewBanner != null;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {
		if (adViewAdmob != null) {
			adViewAdmob.resume();
		}
	}

	@Override
	public void onPause() {
		if (adViewAdmob != null) {
			adViewAdmob.pause();
		}
	}

	@Override
	public void onDestroy() {
		if (adViewAdmob != null) {
			adViewAdmob.destroy();
		}
		if (adViewFB != null) {
			adViewFB.destroy();
		}
	}
}
