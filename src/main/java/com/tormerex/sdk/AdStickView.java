/*
 * Shows one square ad icon on a transparent full-screen layer placed over the activity's content.
 * show puts the icon at one of the AdStickMe position constants and, only when it gets a different
 * ad, loads the icon image through Universal Image Loader and starts an endless pulse of scale
 * animations. Tapping the icon opens the market page for the ad's package. hide sets the icon to
 * GONE and clears the animation listeners, which ends the pulse chain.
 */
package com.tormerex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.DeviceUtils;
import com.tormerex.sdk.libsdkforandroid.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class AdStickView extends FrameLayout {

	/**
	 * Side length of the square icon in pixels; initView replaces the default of 50 with a size
	 * scaled to the screen.
	 */
	private int widthImage = 50;
	private ScaleAnimation zoomin;
	private ScaleAnimation zoomout;
	private Activity activity;
	private ImageView imageView;
	private AdvInfor advInfor;
	/**
	 * Screen size is read once, at construction; the center-left and center-right positions use
	 * heightPhone for their top margin.
	 */
	private int widthPhone;
	private int heightPhone;
	private Handler handler;
	private DisplayImageOptions displayImageOptions;

	public AdStickView(Activity activity) {
		super(activity);
		this.activity = activity;
		initView();
	}

	private void initView() {
		try {
			handler = new Handler();
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			setBackgroundColor(Color.TRANSPARENT);
			// Constructing the view attaches it to the activity, so each AdStickView adds its own
			// full-screen layer over the existing content.
			activity.addContentView(this, layoutParams);
			imageView = new ImageView(activity);
			widthPhone = DeviceUtils.getDisplayMetrics(activity).widthPixels;
			heightPhone = DeviceUtils.getDisplayMetrics(activity).heightPixels;
			// Icon size scales with the longer screen side.
			if (widthPhone <= heightPhone) {
				// Integer division truncates. Portrait 720x1280 gives 1280 * 50 / 640 = 100 px;
				// landscape 1920x1080 takes the other branch and gives 1920 * 40 / 480 = 160 px.
				widthImage = heightPhone * 50 / 640;
			} else {
				widthImage = widthPhone * 40 / 480;
			}

			FrameLayout.LayoutParams layoutParamsImage = new FrameLayout.LayoutParams(widthImage, widthImage);
			imageView.setLayoutParams(layoutParamsImage);
			addView(imageView);
			// The icon stays hidden until show is called.
			imageView.setVisibility(View.GONE);

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// advInfor is the last non-null ad passed to show, so a tap before any ad has
					// arrived does nothing.
					if (advInfor != null) {
						Utils.openMakert(activity, advInfor.pkg);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("RtlHardcoded")
	private void changeGravity(int gravity) {
		FrameLayout.LayoutParams layoutParamsImage = new FrameLayout.LayoutParams(widthImage, widthImage);
		switch (gravity) {
		case AdStickMe.GRATVITY_CENTER_LEFT:
			layoutParamsImage.gravity = Gravity.LEFT | Gravity.TOP;
			// Top gravity plus this margin centers the icon vertically: with heightPhone 1280 and
			// widthImage 100 the margin is 640 - 50 = 590.
			layoutParamsImage.topMargin = heightPhone / 2 - widthImage / 2;
			break;
		case AdStickMe.GRATVITY_CENTER_RIGHT:
			layoutParamsImage.gravity = Gravity.RIGHT | Gravity.TOP;
			layoutParamsImage.topMargin = heightPhone / 2 - widthImage / 2;
			break;
		case AdStickMe.GRATVITY_TOP_CENTER:
			layoutParamsImage.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

			break;
		case AdStickMe.GRATVITY_BOTTOM_LEFT:
			layoutParamsImage.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case AdStickMe.GRATVITY_BOTTOM_RIGHT:
			layoutParamsImage.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case AdStickMe.GRATVITY_TOP_LEFT:
			layoutParamsImage.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case AdStickMe.GRATVITY_TOP_RIGHT:
			layoutParamsImage.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case AdStickMe.GRATVITY_BOTTOM_CENTER:
			layoutParamsImage.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			break;
		default:
			break;
		}
		imageView.setLayoutParams(layoutParamsImage);
	}

	// Pulses the icon by chaining zoom-in and zoom-out animations.
	private void startAnimation() {

		// The pulse begins one second after the call. Each run builds new animation objects and
		// overwrites zoomin and zoomout; both scale about the icon's center, between 1x and 1.2x,
		// over 1000 ms each.
		handler.postDelayed(new Runnable() {
			public void run() {
				try {
					zoomin = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
					zoomin.setDuration(1000);

					zoomout = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
					zoomout.setDuration(1000);

					zoomin.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Each animation starts the other when it ends, so the pulse repeats
							// until a listener is cleared.
							imageView.startAnimation(zoomout);
						}
					});
					zoomout.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							imageView.startAnimation(zoomin);
						}
					});
					// The cycle opens with the shrinking step, so the icon first jumps to 1.2x and
					// then eases back to 1x.
					imageView.startAnimation(zoomout);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000);

	}

	private void stopAnimation() {
		try {
			// Clearing both listeners breaks the zoom-in/zoom-out chain, so the pulse stops after
			// the step already running. Until startAnimation's delayed task has run, zoomin and
			// zoomout are null; the catch absorbs that case.
			handler.post(new Runnable() {

				@Override
				public void run() {
					try {
						zoomin.setAnimationListener(null);
						zoomout.setAnimationListener(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Visibility and position are applied on every call. The image reload and the pulse start only
	 * when the ad is non-null and not equal to the current one by AdvInfor.equals; a null ad keeps
	 * whatever was shown before.
	 */
	public void show(AdvInfor advInfor, int gravity) {
		imageView.setVisibility(View.VISIBLE);
		changeGravity(gravity);
		if (advInfor != null && !advInfor.equals(this.advInfor)) {
			this.advInfor = advInfor;
			displayImage();
			startAnimation();
		}
	}

	public void hide() {
		imageView.setVisibility(View.GONE);
		stopAnimation();
	}

	private void displayImage() {
		// The options are built lazily and only once, with memory and disk caching, so a repeated
		// icon URL can be served from cache.
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		}
		// With a null ad or an empty icon URL nothing is requested, and the ImageView keeps its
		// previous picture.
		if (advInfor != null && !TextUtils.isEmpty(advInfor.icon)) {
			ImageLoader imageLoader = Utils.getImageLoader(activity);
			imageLoader.displayImage(advInfor.icon, imageView, displayImageOptions, imageLoadingListener);
		}

	}

	/**
	 * Every callback is empty, so the outcome of a load does not change the view.
	 */
	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

}
