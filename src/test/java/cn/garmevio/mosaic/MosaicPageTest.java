/*
 * One Robolectric test with native graphics opens the mosaic page on a 300x300 photo, red left of
 * x 155 and blue from there on. A HostActivity whose restoreSites does nothing hosts the page,
 * opened through ResultSite. A stroke drawn down the colour border must mix the cell under it,
 * undo must restore the photo, and redo must reapply the stroke. OK then passes the result image
 * to ResultSite.onSave, which stores the params in the static saved for the last assertions.
 */
package cn.garmevio.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.mosaic.site.MosaicSite;
import cn.garmevio.resource.MaterialConfig;

/** The mosaic page on a photo, red on the left half and blue on the right. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicPageTest {
	/**
	 * Set only by ResultSite.onSave and read after OK is pressed; it stays set after the test.
	 */
	static HashMap<String, Object> saved;

	public static class HostSite extends BaseActivitySite {
		@Override
		public Class<? extends Activity> getActivityClass() {
			// Builds HostActivity for this site.
			return HostActivity.class;
		}
	}

	public static class HostActivity extends BaseFrameworkActivity<HostSite> {
		/**
		 * Empty, so neither saved state nor the intent restores a site; the only page is the one
		 * the test opens.
		 */
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent) {
		}
	}

	/** The beautify page's side of the site: it takes the result. */
	public static class ResultSite extends MosaicSite {
		/**
		 * Keeps the params OK sends, including the result bitmap under img.
		 */
		@Override
		public void onSave(Context context, HashMap<String, Object> params) {
			saved = params;
		}
	}

	private static void idle() {
		// Advances the looper clock by one second, running messages delayed up to that point as
		// well as pending ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * All events share one timestamp; x and y are in the view's own coordinates.
	 */
	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void mosaicPaintedOverTheBorderMixesItsCellsUndoBringsThePhotoBackAndOkHandsItOn() throws Exception {
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.RED);
		// The clip limits the second fill to x 155..299, so columns 0..154 stay red.
		canvas.clipRect(155, 0, 300, 300);
		canvas.drawColor(Color.BLUE);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		MaterialConfig.initInstance(host);
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", photo);
		// The photo goes to the page under the key img.
		SiteLauncher.openSite(host, ResultSite.class, params, 0);
		idle();
		MosaicPage page = (MosaicPage) host.getTopPage();
		// The mosaic tool is selected when the page opens.
		assertEquals(MosaicPage.MOSAIC_ID, page.selectedId);

		// A stroke down the border, at image x 150..159 (the mosaic's 10-pixel cells).
		View view = page.mosaicView;
		// s is the image-to-view scale, taking the photo as fitted and centred: in a 600x900 view
		// s is 2. The image centre is x 150, so centre plus 5s is image x 155.
		float s = Math.min(view.getWidth() / 300f, view.getHeight() / 300f);
		float x = view.getWidth() / 2f + 5 * s;
		// Down at image y 90, moves at y 100..210 in steps of 10, and up at y 210.
		touch(view, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f - 60 * s);
		for (int i = -50; i <= 60; i += 10) {
			touch(view, MotionEvent.ACTION_MOVE, x, view.getHeight() / 2f + i * s);
		}
		touch(view, MotionEvent.ACTION_UP, x, view.getHeight() / 2f + 60 * s);
		// The stroke is finished on saveHandler's looper, so both loopers run, at most 100 rounds,
		// until undo becomes available.
		for (int i = 0; i < 100 && !page.undoCtrl.canUndo(); i++) {
			shadowOf(page.saveHandler.getLooper()).idle();
			idle();
		}
		// Pixel 155 lies in the cell 150..159, which holds five red and five blue columns, so both
		// channels must be above 80.
		int mixed = page.mosaicView.getOutBmp().getPixel(155, 150);
		assertTrue(Color.red(mixed) > 80 && Color.blue(mixed) > 80);
		// Far from the stroke, the photo stays pure red.
		assertEquals(Color.RED, page.mosaicView.getOutBmp().getPixel(20, 150));

		// Child 0 undoes the stroke: x 152 is red again, with red over 200 and blue under 60.
		page.undoCtrl.getChildAt(0).performClick();
		int back = page.mosaicView.getOutBmp().getPixel(152, 150);
		assertTrue(Color.red(back) > 200 && Color.blue(back) < 60);
		// Child 1 reapplies the stroke, as the blue at 152 in the saved image shows.
		page.undoCtrl.getChildAt(1).performClick();

		// The OK button acts on a down and up pair at (2, 2) inside it.
		touch(page.okBtn, MotionEvent.ACTION_DOWN, 2, 2);
		touch(page.okBtn, MotionEvent.ACTION_UP, 2, 2);
		idle();
		assertNotNull(saved);
		Bitmap out = (Bitmap) saved.get("img");
		assertTrue(Color.blue(out.getPixel(152, 150)) > 80);
		// A point far from the stroke, at (280, 20), keeps the photo's blue.
		assertTrue(Color.blue(out.getPixel(280, 20)) > 200 && Color.red(out.getPixel(280, 20)) < 60);
	}
}
