/*
 * Opens ImageBrowserActivity through its static start helper from a plain host activity set up
 * with CircleConfig, then builds the browser from the intent the host started. One test points it
 * at a local port with no server and waits for the network error text, with the progress bar gone.
 * The other writes a 64x48 red JPEG and waits until the large-image view reports a source width of
 * 64.
 */
package com.velrivex.common.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnefen.circle.CircleConfig;
import com.velrivex.ctrls.photoview.scaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

/** The picture browser that a chat's picture opens (ImageBrowserActivity.start, page 1000001). */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {
	/**
	 * Returns the first view of the type, depth first, whose text equals text. A null text matches
	 * any view, and a non-null text only works for TextView types because of the cast.
	 */
	private static <T> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aPictureThatCannotBeFetchedShowsItsErrorWithoutTheSpinner() throws Exception {
		int port;
		// Port 0 has the system pick a free port. The socket is closed again, so the URL points at
		// a port with no server behind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		ImageBrowserActivity.start(host, new String[]{"http://127.0.0.1:" + port + "/circle/red.jpg"}, 0);
		Activity browser = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().visible().get();
		View decor = browser.getWindow().getDecorView();
		String error = "当前网络不给力，请稍后再试";
		// Up to 100 rounds, each sleeping 100 ms and advancing the looper 100 ms. The search
		// repeats because the error view may not exist yet, and isShown also needs every ancestor
		// to be visible.
		for (int i = 0; i < 100 && (find(decor, TextView.class, error) == null || !find(decor, TextView.class, error).isShown()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(find(decor, TextView.class, error).isShown());
		// The first ProgressBar in the window must be gone once the error shows.
		assertEquals(View.GONE, find(decor, ProgressBar.class, null).getVisibility());
	}

	@Test
	public void aPictureOnTheDeviceIsOpened() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		File photo = new File(host.getFilesDir(), "red.jpg");
		Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			red.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ImageBrowserActivity.start(host, new String[]{photo.getPath()}, 0);
		Activity browser = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().visible().get();
		SubsamplingScaleImageView view = find(browser.getWindow().getDecorView(), SubsamplingScaleImageView.class, null);
		// The large-image view opens the file and reads its size (and its EXIF orientation).
		for (int i = 0; i < 100 && view.getSWidth() == 0; i++) {
			// getSWidth stays 0 until the view has read the file's size.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// 64 is the width of the bitmap written to the file.
		assertEquals(64, view.getSWidth());
	}
}
