/* Stand-in for Facebook Audience Network (no network, no screen of its own): see README.md, "Stand-ins". */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * The banner: a solid box of its ad size, filled once an ad with a placement id has loaded.
 */
public class AdView extends View implements Ad {
	private final String placementId;
	private final AdSize adSize;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void loadAd() {
		setBackgroundColor(TextUtils.isEmpty(placementId) ? Color.TRANSPARENT : Color.rgb(66, 103, 178));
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
