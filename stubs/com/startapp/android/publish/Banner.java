/* Stand-in for the StartApp SDK (no network, no screen of its own): see README.md, "Stand-ins". */
package com.startapp.android.publish;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * The banner: a solid 320 x 50 dp box, filled when StartAppAd.init was given both ids.
 */
public class Banner extends View {

	public Banner(Activity activity) {
		super(activity);
		setBackgroundColor(StartAppAd.isInit() ? Color.rgb(255, 140, 0) : Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (320 * density), (int) (50 * density));
	}
}
