/*
 * Checks ClipPage's round crop. The test writes a 400x300 PNG, red on the left and blue on the
 * right, loads it with setRoundImage at size 100, waits for the confirm text to become enabled,
 * taps it, and inspects the Bitmap handed to onClipComplete. GraphicsMode NATIVE makes Canvas
 * drawing, PNG encoding and getPixel work on real pixels.
 */
package com.velrivex.common.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipPageTest {
	/**
	 * Set by the listener; it stays null unless onClipComplete runs.
	 */
	private Bitmap clipped;

	/** A 400x300 picture, red on the left half and blue on the right, clipped round to 100: the square of its middle. */
	@Test
	public void confirmGivesTheFramedSquareAtTheAskedSize() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap src = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(src);
		canvas.drawColor(Color.RED);
		// The clip limits the second drawColor to x 200 to 400, so only the right half turns blue.
		canvas.clipRect(200, 0, 400, 300);
		canvas.drawColor(Color.BLUE);
		File file = new File(activity.getCacheDir(), "clip.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			src.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		ClipPage page = new ClipPage(activity);
		page.setRoundImage(file.getPath(), 100);
		page.addOnClipListener(new ClipPage.OnClipListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onClipComplete(Bitmap bitmap) {
				clipped = bitmap;
			}
		});
		activity.setContentView(page);
		TextView confirm = find(page, activity.getString(R.string.ensure));
		// Polls up to 3000 times, 10 ms apart, running queued main-thread work each time, for
		// about 30 s in all. If the confirm never enables, the click still runs and assertNotNull
		// fails.
		for (int i = 0; i < 3000 && !confirm.isEnabled(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		confirm.performClick();

		assertNotNull(clipped);
		assertEquals(100, clipped.getWidth());
		assertEquals(100, clipped.getHeight());
		// The 300x300 centre square spans x 50 to 350 of the source and is scaled to 100, so the
		// red/blue edge at x 200 lands at 50. Pixel 20 maps to source x 110, which is red, and
		// pixel 80 maps to 290, which is blue.
		assertEquals(Color.RED, clipped.getPixel(20, 50));
		assertEquals(Color.BLUE, clipped.getPixel(80, 50));
	}

	/**
	 * Exact string match on any TextView, shown or not, found depth-first; returns null when none
	 * matches.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
