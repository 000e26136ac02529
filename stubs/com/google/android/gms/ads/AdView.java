/* Stand-in for Google Mobile Ads (no network, no screen of its own): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * The banner: a solid box of its ad size, filled once an ad with an ad unit id has loaded.
 */
public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(TextUtils.isEmpty(adUnitId) ? Color.TRANSPARENT : Color.rgb(52, 168, 83));
	}

	/**
	 * A box has nothing to refresh, so pausing and resuming change nothing.
	 */
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
