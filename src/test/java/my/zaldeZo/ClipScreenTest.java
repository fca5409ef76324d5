/*
 * Tests the clip screen against real JPEG files written to the app's cache directory. Each test
 * attaches a ClipLayout to the window, gives it a file path, and polls until its clip view has a
 * bitmap. The first test clicks the ratio and beauty views and checks that the editor page
 * receives a square image. The second test deletes the file before clicking beauty and checks that
 * the wait dialog hides and no editor opens. Each poll sleeps in real time and then advances the
 * app with StartTest.play.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.camera.PhotoInfo;
import my.MelbeVex.ClipLayout;

/**
 * The oldest clip screen (my.MelbeVex.ClipLayout): the photo clipped at 1:1 goes to the photo editor; a photo
 * that can no longer be read leaves the screen usable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipScreenTest
{
	@Test
	public void theSquareClipOfAPhotoOpensTheEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		File photo = new File(main.getCacheDir(), "clip.jpg");
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		// The assertions check only the size, so the fill colour is never checked.
		bmp.eraseColor(0xff3366cc);
		try(FileOutputStream os = new FileOutputStream(photo))
		{
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		// Adding the layout to the decor view puts it in the activity's view tree.
		ClipLayout clip = new ClipLayout(main);
		((ViewGroup)main.getWindow().getDecorView()).addView(clip);
		clip.setImage(photo.getPath());
		Object view = CameraPageTest.field(clip, "mClipView");
		// This allows at most 600 passes of 20 ms, about 12 s of sleep, and stops as soon as
		// mBitmap is set. If mBitmap is never set, the assertions below fail instead.
		for(int i = 0; i < 600 && CameraPageTest.field(view, "mBitmap") == null; i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		((View)CameraPageTest.field(clip, "mClipRatio")).performClick();
		((View)CameraPageTest.field(clip, "mBeauty")).performClick();
		for(int i = 0; i < 600 && !(main.getTopPage() instanceof Beautify4Page); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		// The editor's first photo source is read as a file path and decoded.
		PhotoInfo[] photos = (PhotoInfo[])CameraPageTest.field(main.getTopPage(), "photos");
		Bitmap clipped = BitmapFactory.decodeFile((String)photos[0].source);
		// the largest square of the 300 x 400 photo (its side mapped back from the view, to a pixel)
		assertEquals(300, clipped.getWidth());
		// With the width fixed at 300, a height of 299, 300 or 301 passes.
		assertTrue(Math.abs(clipped.getHeight() - 300) <= 1);
	}

	@Test
	public void aPhotoGoneBeforePsHidesTheWaitAndOpensNoEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		File photo = new File(main.getCacheDir(), "gone.jpg");
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		try(FileOutputStream os = new FileOutputStream(photo))
		{
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		ClipLayout clip = new ClipLayout(main);
		((ViewGroup)main.getWindow().getDecorView()).addView(clip);
		clip.setImage(photo.getPath());
		Object view = CameraPageTest.field(clip, "mClipView");
		for(int i = 0; i < 600 && CameraPageTest.field(view, "mBitmap") == null; i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		// The bitmap is already loaded, so only the click below reads the missing file.
		assertTrue(photo.delete());
		((View)CameraPageTest.field(clip, "mBeauty")).performClick();
		android.app.Dialog wait = (android.app.Dialog)CameraPageTest.field(view, "m_loading");
		for(int i = 0; i < 300 && wait.isShowing(); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		// Extra play time lets any pending work run before checking that no editor page was
		// pushed.
		StartTest.play(200);
		// the wait is gone and the editor is not opened without a clip
		assertFalse(wait.isShowing());
		assertFalse(main.getTopPage() instanceof Beautify4Page);
	}
}
