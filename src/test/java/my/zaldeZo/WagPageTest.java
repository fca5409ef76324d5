/*
 * Checks the shake collage page under Robolectric with native graphics. Three solid-colour PNG
 * files go to a temporary folder and are handed to WagPage. The test waits for the page's
 * m_uiEnabled flag, saves a 400-pixel image and checks that the saved bitmap holds each photo's
 * colour.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.puzzles.WagPage;

/** The shake collage's page (puzzles.WagPage): the photos scattered over a square and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WagPageTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Three photos are scattered over the square; saving draws each of them at the asked size. */
	@Test
	public void thePhotosAreScatteredAndSaved() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		RotationImg2[] infos = new RotationImg2[3];
		for(int i = 0; i < 3; i++)
		{
			Bitmap bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
			// Each photo is opaque and differs by channel: i=0 gives 0xff000040 (blue), i=1 gives
			// 0xff004000 (green) and i=2 gives 0xff400000 (red).
			bmp.eraseColor(0xff000000 | (0x40 << (i * 8)));
			File f = tmp.newFile("p" + i + ".png");
			try(FileOutputStream os = new FileOutputStream(f))
			{
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			infos[i] = new RotationImg2(f.getAbsolutePath(), 0, 0);
		}
		WagPage page = new WagPage(main);
		main.addContentView(page, new FrameLayout.LayoutParams(720, 1000));
		StartTest.play(50);
		// A lambda cannot assign a local variable, so the save callback stores its bitmap in this
		// one-element array.
		final Bitmap[] saved = new Bitmap[1];
		assertTrue(page.SetImages(infos, b -> saved[0] = b));
		// Polls at most 1500 times with a 20 ms sleep each, so at least 30 s of real time, until
		// the page sets m_uiEnabled.
		for(int i = 0; i < 1500 && !page.m_uiEnabled; i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		assertTrue(page.m_uiEnabled);
		assertTrue(page.SaveImage(400));
		assertEquals(400, saved[0].getWidth());
		assertEquals(400, saved[0].getHeight());
		// Each photo shows in the collage.
		for(int i = 0; i < 3; i++)
		{
			// An exact pixel match is possible because PNG is lossless and each photo is one flat
			// colour.
			assertTrue(has(saved[0], 0xff000000 | (0x40 << (i * 8))));
		}
		assertTrue(page.ClearAll());
	}

	private static boolean has(Bitmap bmp, int colour)
	{
		// Only pixels with even x and even y are sampled. Every 2×2 block holds one, so a colour
		// patch at least that size is always found.
		for(int y = 0; y < bmp.getHeight(); y += 2)
		{
			for(int x = 0; x < bmp.getWidth(); x += 2)
			{
				if(bmp.getPixel(x, y) == colour)
				{
					return true;
				}
			}
		}
		return false;
	}
}
