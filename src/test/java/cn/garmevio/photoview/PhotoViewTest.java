/*
 * Tests AbsPhotoPage and AbsLocalPhotoPage through two small subclasses. Page shows a bitmap
 * directly, and LocalPage leaves its four show hooks empty so only the base class's bitmap
 * handling runs. layout gives a page an exact size, and assertRect compares display rectangles
 * within 0.01. The first test checks fitting, zooming, the zoom limit and resetScale; the second
 * checks that a local page swaps its full bitmap back to the preview when reset.
 */
package cn.garmevio.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
	/**
	 * setData puts the bitmap straight into photoView, and showData does the same.
	 */
	private static class Page extends AbsPhotoPage {
		Page(Context context) {
			super(context);
		}

		@Override
		public void setData(Object data) {
			photoView.setImageBitmap((Bitmap) data);
		}

		@Override
		public void showData(Object data) {
			setData(data);
		}

		@Override
		public void onClose() {
		}
	}

	private static class LocalPage extends AbsLocalPhotoPage {
		LocalPage(Context context) {
			super(context);
		}

		@Override
		protected void showLoading() {
		}

		@Override
		protected void showLoadedBitmap() {
		}

		@Override
		protected void showPlaceholder() {
		}

		@Override
		protected void showMissingFile() {
		}
	}

	/**
	 * EXACTLY specs force the size whatever the content, and layout places the view at the origin.
	 */
	private static void layout(View view, int w, int h) {
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
	}

	private static void assertRect(float l, float t, float r, float b, RectF rect) {
		assertEquals(l, rect.left, 0.01f);
		assertEquals(t, rect.top, 0.01f);
		assertEquals(r, rect.right, 0.01f);
		assertEquals(b, rect.bottom, 0.01f);
	}

	@Test
	public void aPhotoFitsItsPageZoomsAboutTheCentreWithinItsLimitsAndResetsOnTheNextPage() {
		Page page = new Page(RuntimeEnvironment.getApplication());
		page.setData(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		// A 200x100 photo in 400x400 is scaled by 2 to 400x200 and centred, so it sits at top (400
		// - 200) / 2 = 100.
		layout(page, 400, 400);

		// fitted: the width fills the page, the photo is centred
		assertRect(0, 100, 400, 300, page.photoView.getDisplayRect());

		// Zooming by 2 about the centre makes the photo 800x400: left is 200 - 400 = -200, and at
		// 400 high it fills the page, so top is 0.
		page.photoView.setScale(2f, false);
		RectF rect = new RectF(page.photoView.getDisplayRect());
		assertEquals(800, rect.width(), 0.01f);
		assertEquals(-200, rect.left, 0.01f);
		// taller than the page now: no gap above or below it
		assertEquals(0, rect.top, 0.01f);

		// past the maximum zoom it stops at the maximum
		page.photoView.setScale(10f, false);
		assertEquals(page.photoView.getMaximumScale(), page.photoView.getScale(), 0.01f);

		// the page is left: back to the fitted photo
		page.resetScale();
		assertRect(0, 100, 400, 300, page.photoView.getDisplayRect());

		// a new image shows fitted, unless the zoom is to be kept (a full-size bitmap after its preview)
		page.photoView.setScale(2f, false);
		// A new bitmap resets the scale to 1.
		page.setData(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		assertEquals(1f, page.photoView.getScale(), 0.01f);
		// With matrix reset off, the 2x scale survives the next setData.
		page.photoView.setIsResetMatrix(false);
		page.photoView.setScale(2f, false);
		page.setData(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		assertEquals(2f, page.photoView.getScale(), 0.01f);
	}

	@Test
	public void aLocalPageShowingItsFullPhotoGoesBackToThePreviewWhenLeft() throws Exception {
		LocalPage page = new LocalPage(RuntimeEnvironment.getApplication());
		PhotoItem item = new PhotoItem();
		// createTempFile makes an empty file, so the item's key points to an existing file.
		item.key = File.createTempFile("photo", ".jpg").getPath();
		item.bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		item.fullBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// The item carries both a 20x10 preview and a 200x100 full bitmap, and setData shows the
		// full one.
		page.setData(item);
		assertSame(item.fullBitmap, ((BitmapDrawable) page.photoView.getDrawable()).getBitmap());

		// resetScale puts the preview back and drops the full bitmap from the item.
		page.resetScale();
		assertSame(item.bitmap, ((BitmapDrawable) page.photoView.getDrawable()).getBitmap());
		assertNull(item.fullBitmap);
	}
}
