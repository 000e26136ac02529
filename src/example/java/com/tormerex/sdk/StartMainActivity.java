package com.tormerex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: Robolectric is the host that launches MainActivity. It runs the main
 * looper for start.seconds, then taps each view of start.taps (ids, or "back") in turn, and after
 * each step saves a screenshot of the top window as target/start-N-STEP.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainActivity {

	@Test
	public void start() throws Exception {
		long seconds = Long.getLong("start.seconds", 3);
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] steps = ("start," + System.getProperty("start.taps", "")).split(",");
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].equals("back")) {
				activity.onBackPressed();
			} else if (i > 0) {
				window(activity).findViewById(activity.getResources().getIdentifier(steps[i], "id", activity.getPackageName())).performClick();
			}
			for (long tenth = 0; tenth < seconds * 10; tenth++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
			}
			View window = window(activity);
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			String file = "target/start-" + i + "-" + steps[i] + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file);
		}
	}

	private static View window(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
	}
}
