/*
 * Two Robolectric tests open preview pages on the host activity from BeautyPhotoPageTest, after
 * first starting that test's camera site. Each writes a 40x30 PNG to the cache folder and hands
 * its path to the page. PreviewImgPage must show the picture without a video view and close on a
 * tap. PreviewPageAD86 must save the picture when its save button is pressed and open SharePage on
 * the saved file, which the test decodes to check its width.
 */
package cn.garmevio.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.lightApp06.BeautyPhotoPageTest;
import cn.garmevio.lightApp06.BeautyVideoPageV2Test;
import cn.garmevio.camera.ShareImageInfo;
import cn.garmevio.camera.ShowImageSource;
import cn.garmevio.preview.site.PreviewPageSiteAd86;
import cn.garmevio.preview.site.PreviewSite;
import cn.garmevio.share.SharePage;

/** A picture shown big on the preview page: it shows the picture, and a tap on it closes the preview; the ad's preview page saves its picture and shares the file. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImgPageTest
{
	@Test
	public void aPictureShownBigClosesOnATap() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		File file = new File(host.getCacheDir(), "shot.png");
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// An opaque fill; the 40-pixel width is what later shows the same picture came through.
		shot.eraseColor(0xff3366cc);
		try(FileOutputStream out = new FileOutputStream(file))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", file.getPath());
		// Started as the base site, so the preview opens on top of a page and closing it has
		// somewhere to return to.
		SiteLauncher.startSite(host, BeautyVideoPageV2Test.CameraStandInSite.class, null, 0);
		// The picture's path goes in under the key img.
		SiteLauncher.openSite(host, PreviewSite.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		PreviewImgPage page = (PreviewImgPage)host.getTopPage();
		assertTrue("no video view for a picture", page.videoView == null);
		// The shown bitmap is a private field of SimplePreviewV2, read by reflection; a width of
		// 40 means the file was loaded.
		java.lang.reflect.Field bmp = cn.garmevio.display.SimplePreviewV2.class.getDeclaredField("bmp");
		bmp.setAccessible(true);
		assertEquals(40, ((Bitmap)bmp.get(page.imagePreview)).getWidth());

		page.imagePreview.performClick();
		// Runs the close posted by the click; the message names the page left on top.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(host.getTopPage()), !(host.getTopPage() instanceof PreviewImgPage));
	}
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theAdsPreviewSavesThePictureAndOpensTheShareWithIt() throws Exception
	{
		// visible lays the views out so the save button can take touches.
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().visible().get();
		File file = new File(host.getCacheDir(), "ad.png");
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		try(FileOutputStream out = new FileOutputStream(file))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShareImageInfo info = new ShareImageInfo();
		info.image = file.getPath();
		HashMap<String, Object> params = new HashMap<>();
		// The ad page takes its picture as a ShowImageSource wrapping a ShareImageInfo, under the
		// key img_file.
		params.put("img_file", new ShowImageSource(info));
		SiteLauncher.startSite(host, BeautyVideoPageV2Test.CameraStandInSite.class, null, 0);
		SiteLauncher.openSite(host, PreviewPageSiteAd86.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		PreviewPageAD86 page = (PreviewPageAD86)host.getTopPage();
		// saveButton is private, so it is read by reflection.
		java.lang.reflect.Field save = PreviewPageAD86.class.getDeclaredField("saveButton");
		save.setAccessible(true);
		android.view.View button = (android.view.View)save.get(page);
		long t = android.os.SystemClock.uptimeMillis();
		button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The up event comes 50 ms after the down, a full press.
		button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		// Saving runs off the main thread, so the loop idles the looper and sleeps until SharePage
		// is on top or 20 s of real time have passed.
		for(long end = System.currentTimeMillis() + 20000; !(host.getTopPage() instanceof SharePage) && System.currentTimeMillis() < end; )
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		java.lang.reflect.Field img = SharePage.class.getDeclaredField("imgPath");
		img.setAccessible(true);
		// SharePage keeps the path in its private imgPath; decoding it and checking the width
		// shows the saved file holds the picture.
		Bitmap saved = android.graphics.BitmapFactory.decodeFile((String)img.get(host.getTopPage()));
		assertEquals(40, saved.getWidth());
	}
}
