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

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.lightApp06.BeautyPhotoPageTest;
import cn.garmevio.lightApp06.BeautyVideoPageV2Test;
import cn.garmevio.preview.site.PreviewSite;

/** A picture shown big on the preview page: it shows the picture, and a tap on it closes the preview. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImgPageTest
{
	@Test
	public void aPictureShownBigClosesOnATap() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		File file = new File(host.getCacheDir(), "shot.png");
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		try(FileOutputStream out = new FileOutputStream(file))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", file.getPath());
		SiteLauncher.startSite(host, BeautyVideoPageV2Test.CameraStandInSite.class, null, 0);
		SiteLauncher.openSite(host, PreviewSite.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		PreviewImgPage page = (PreviewImgPage)host.getTopPage();
		assertTrue("no video view for a picture", page.videoView == null);
		java.lang.reflect.Field bmp = cn.garmevio.display.SimplePreviewV2.class.getDeclaredField("bmp");
		bmp.setAccessible(true);
		assertEquals(40, ((Bitmap)bmp.get(page.imagePreview)).getWidth());

		page.imagePreview.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(host.getTopPage()), !(host.getTopPage() instanceof PreviewImgPage));
	}
}
