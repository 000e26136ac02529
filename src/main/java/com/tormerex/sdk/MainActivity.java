/*
 * Demo activity that drives AdManger. onCreate builds an AdConfigure with a bottom-centered banner
 * and the ad network ids, passes 1000 to initData, and wires three buttons to show the banner,
 * hide it, and show an interstitial. Each lifecycle callback is forwarded to the manager, and back
 * presses open the exit screen.
 */
package com.tormerex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	private AdManger adManger;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().takeSurface(null);
		// RGB_565 selects a 16-bit window surface format.
		getWindow().setFormat(PixelFormat.RGB_565);

		LayoutInflater inflater = LayoutInflater.from(this);
		View root = inflater.inflate(R.layout.activity_main, null);
		setContentView(root);

		root.requestFocus();

		// The banner gravity combines bottom and horizontal center; disableIntertistalMobileCore
		// is chained before the MobileCore id is set.
		AdConfigure adConfigure = new AdConfigure.Builder(this).setGravityBanner(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL).setIdDevStartApp("YOUR_STARTAPP_DEV_ID")
				.setIDAppStartApp("YOUR_STARTAPP_APP_ID").disableIntertistalMobileCore().setIdMobileCore("YOUR_MOBILECORE_ID").build();
		adManger = new AdManger(this, adConfigure);
		adManger.initData(1000);

		Button btShowInter = (Button) findViewById(R.id.showintre);
		Button btShowBanner = (Button) findViewById(R.id.showbanner);
		Button bthideBanner = (Button) findViewById(R.id.hidebanner);

		btShowBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The banner, hide and interstitial buttons each make a single manager call; the 0
				// passed here and to showIntertistial is handed to the manager as is.
				adManger.showBanner(0);
			}
		});

		bthideBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adManger.hideBanner();
			}
		});

		btShowInter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adManger.showIntertistial(0);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (adManger != null) {
			adManger.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adManger != null) {
			adManger.onStop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adManger != null) {
			adManger.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adManger != null) {
			adManger.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adManger != null) {
			adManger.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never finishes the activity directly; the
		// exit screen decides.
		if (adManger != null) {
			adManger.showExitApp();
		}
	}

}
