/*
 * Drives AdvancedHandler through real messages on the main looper, with a UI handler that stores
 * each reply's obj in back. Native graphics mode makes bitmaps compress and decode with real
 * pixels, so colours and positions can be checked. The first test sends a frame that comes in
 * three colour-coded versions and checks which colour fills the result. The second test builds a
 * half-black, half-white photo and checks through MakeBmp that it is mirrored, both before and
 * after an MSG_INIT round trip.
 */
package cn.garmevio.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.garmevio.resource.FrameRes;
import my.zaldeZo.ImageFile;

/**
 * The older photo editor's worker as its page drives it: a frame picked for the photo comes back
 * in the version that fits the photo's shape, and a front-lens photo opens mirrored, from its data
 * and, once saving has started, from its file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvancedHandlerTest
{
	/**
	 * The obj of the last reply the worker sent to the UI handler; read only after the looper has
	 * been idled.
	 */
	Object back;

	/**
	 * Writes a 60x60 PNG of one flat colour and returns its path, so each frame version can be
	 * told apart by colour.
	 */
	private static String png(File dir, String name, int color) throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getPath();
	}

	private AdvancedHandler handler(Activity activity)
	{
		// Stands in for the page's handler and keeps only the reply's payload.
		Handler ui = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				back = msg.obj;
			}
		};
		// The worker and the UI handler share the main looper, so one shadow idle() runs both the
		// request and the reply.
		return new AdvancedHandler(Looper.getMainLooper(), activity, ui);
	}

	@Test
	public void aFrameComesBackInTheVersionForThePhotosShape() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = activity.getCacheDir();
		FrameRes frame = new FrameRes();
		frame.f1_1 = png(dir, "f1_1.png", Color.RED);
		frame.f3_4 = png(dir, "f3_4.png", Color.BLUE);
		frame.f16_9 = png(dir, "f16_9.png", Color.GREEN);

		AdvancedHandler.FrameMsg msg = new AdvancedHandler.FrameMsg();
		msg.m_frameInfo = frame;
		msg.m_w = 300;
		// 300x400 is a 3:4 shape, so the blue f3_4 version is expected rather than red 1:1 or
		// green 16:9.
		msg.m_h = 400;
		handler(activity).obtainMessage(AdvancedHandler.MSG_UPDATE_FRAME, msg).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap out = ((AdvancedHandler.FrameMsg)back).m_fThumb;
		assertEquals(400, out.getWidth());
		assertEquals(400, out.getHeight());
		// The result is 400x400, and its centre pixel at (200, 200) is blue, the colour of the 3:4
		// version.
		assertEquals(Color.BLUE, out.getPixel(200, 200));
	}

	@Test
	public void aFrontLensPhotoOpensMirroredBeforeAndAfterSaving() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		// The left quarter (x 0 to 19) is black and the rest white, so a mirrored copy has black
		// on the right.
		for(int y = 0; y < 40; y++) for(int x = 0; x < 20; x++) photo.setPixel(x, y, Color.BLACK);
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// PNG is lossless, so the exact black and white survive to the pixel checks.
		photo.compress(Bitmap.CompressFormat.PNG, 100, jpg);
		ImageFile imgs = new ImageFile();
		imgs.pushImage(jpg.toByteArray(), new File(activity.getCacheDir(), "front.png").getPath(), 0, true);

		Bitmap shown = AdvancedHandler.MakeBmp(activity, imgs, 80, 40);
		assertEquals(Color.WHITE, shown.getPixel(5, 20));
		// White at x 5 and black at x 75 show the photo comes out mirrored.
		assertEquals(Color.BLACK, shown.getPixel(75, 20));

		AdvancedHandler.InitMsg init = new AdvancedHandler.InitMsg();
		init.m_imgs = imgs;
		init.m_thumb = shown;
		handler(activity).obtainMessage(AdvancedHandler.MSG_INIT, init).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// A non-null m_tempPath in the reply marks that saving has started; the next MakeBmp must
		// still come out mirrored.
		assertNotNull(((AdvancedHandler.InitMsg)back).m_tempPath);
		Bitmap saved = AdvancedHandler.MakeBmp(activity, imgs, 80, 40);
		assertEquals(Color.BLACK, saved.getPixel(75, 20));
	}
}
