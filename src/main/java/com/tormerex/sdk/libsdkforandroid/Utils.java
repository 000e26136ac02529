/*
 * Static helpers: a lazily initialised shared image loader, market-page intents for opening an
 * app's store page or rating this app, and ending the current process.
 */
package com.tormerex.sdk.libsdkforandroid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Utils {

	/**
	 * The one Universal Image Loader instance, configured on first use.
	 */
	public static ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Only the first call initialises the loader, and later calls reuse that default
		// configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}

	public static void releaseMemoryImageLoader() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	public static Intent getIntentMarket(String pkg) {
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the receiver's context in
		// SDKBroastCast, start this intent.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public static void openMakert(Context context, String pkg) {
		context.startActivity(getIntentMarket(pkg));
	}

	public static void rate(Context context) {
		openMakert(context, context.getPackageName());
	}

	public static void killApp() {
		// Ends the process immediately, so no further activity callbacks run.
		Process.killProcess(Process.myPid());
	}
}
