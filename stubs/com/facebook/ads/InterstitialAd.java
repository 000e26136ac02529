/* Stand-in for Facebook Audience Network (no network, no screen of its own): see README.md, "Stand-ins". */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A load with a placement id succeeds, one without fails; a shown ad is displayed and dismissed at
 * once, and must load again.
 */
public class InterstitialAd implements Ad {
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean isLoaded;
	private boolean isDestroyed;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		post(new Runnable() {
			@Override
			public void run() {
				isLoaded = !TextUtils.isEmpty(placementId);
				if (isLoaded) {
					listener.onAdLoaded(InterstitialAd.this);
				} else {
					listener.onError(InterstitialAd.this, new AdError("No placement id"));
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return isLoaded;
	}

	public void show() {
		isLoaded = false;
		post(new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}

	public void destroy() {
		isDestroyed = true;
		isLoaded = false;
	}

	private void post(final Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isDestroyed && listener != null) {
					runnable.run();
				}
			}
		});
	}
}
