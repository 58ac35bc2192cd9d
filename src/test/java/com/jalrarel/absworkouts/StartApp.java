/*
 * Boots MainActivity through Robolectric and advances the paused main looper so that posted
 * startup work runs. It then measures, lays out and draws the window's decor view at a fixed 480
 * by 800 pixels into an ARGB bitmap and saves that as a PNG. Finally it walks the view tree depth
 * first and prints every visible, non-empty text.
 */
package com.jalrarel.absworkouts;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, on Robolectric: writes target/screens/MainActivity.png and
 * prints the texts the screen shows. Left out of the plain test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs every main-looper task that falls due within the next three seconds of fake clock
		// time, so delayed posts from startup show in the capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View root = activity.getWindow().getDecorView();
		// EXACTLY specs pin the root at 480x800 whatever its layout params say. Views need
		// measure, then layout, then draw in that order.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/MainActivity.png");
		// mkdirs creates target/screens if it is absent. Its result is ignored, so a failure
		// surfaces only when the FileOutputStream throws.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath());
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Returning here also skips the whole subtree, so text inside an INVISIBLE or GONE parent
		// is never printed, even if the child itself is VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
