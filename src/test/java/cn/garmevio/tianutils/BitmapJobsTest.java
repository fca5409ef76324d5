/*
 * Exercises the bitmap helpers on real bitmaps and files. A 400 x 300 photo is turned and scaled
 * into a box, saved as a JPEG, and decoded back under size limits. The same photo is also cut to a
 * ratio and to fixed sizes. The name input watcher is checked against its character and byte
 * limits.
 */
package cn.garmevio.tianutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.imagecore.Utils;

/** The bitmap jobs the pages rest on: turn, cut, scale, save and decode back, on real bitmaps and files. */
@RunWith(RobolectricTestRunner.class)
public class BitmapJobsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void photoIsTurnedScaledSavedAndDecodedWithinItsLimit()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);

		// Turned a quarter, 300 x 400 fits 200 x 200 as 150 x 200.
		Bitmap turned = MakeBmp.CreateBitmap(photo, 200, 200, -1, 90, Bitmap.Config.ARGB_8888);
		assertEquals(150, turned.getWidth());
		assertEquals(200, turned.getHeight());

		// The album folder does not exist in the new temporary folder, yet SaveImg is expected to
		// return the path it was given.
		String path = new File(tmp.getRoot(), "album/photo.jpg").getPath();
		assertEquals(path, cn.garmevio.utils.Utils.SaveImg(activity, turned, path, 90, false));
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// inJustDecodeBounds makes decodeFile read only the size into outWidth and outHeight, with
		// no pixels decoded.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		assertEquals(150, bounds.outWidth);
		assertEquals(200, bounds.outHeight);

		// Decoded no larger than 50 x 50, keeping its shape; a larger box never scales it up.
		Bitmap small = Utils.DecodeImage(activity, path, 0, -1, 50, 50);
		// The 150 x 200 image scaled to fit 50 x 50 uses the factor 50 / 200 = 0.25, which gives
		// 37.5 x 50; the expected width of 38 shows the result is rounded.
		assertEquals(38, small.getWidth());
		assertEquals(50, small.getHeight());
		// The decoded bitmap is expected to be mutable, so callers can draw on it.
		assertTrue(small.isMutable());
		Bitmap whole = Utils.DecodeImage(activity, path, 0, -1, 1000, 1000);
		assertEquals(150, whole.getWidth());
		// A path with no file gives null rather than an exception.
		assertNull(Utils.DecodeImage(activity, new File(tmp.getRoot(), "none.jpg").getPath(), 0, -1, 50, 50));
	}

	@Test
	public void thumbnailsAreCutToTheirRatioAndFixedSize()
	{
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);

		// A ratio of 1f cuts the 400 x 300 photo to its largest square, 300 x 300.
		Bitmap square = MakeBmp.CreateBitmap(photo, -1, -1, 1f, 0, Bitmap.Config.ARGB_8888);
		assertEquals(300, square.getWidth());
		assertEquals(300, square.getHeight());

		// Both the FIX_FILL mode and mode 0 are expected to give exactly the requested size.
		Bitmap filled = MakeBmp.CreateFixBitmap(photo, 100, 60, MakeBmp.FIX_FILL, 90, Bitmap.Config.ARGB_8888);
		assertEquals(100, filled.getWidth());
		assertEquals(60, filled.getHeight());
		Bitmap fitted = MakeBmp.CreateFixBitmap(photo, 100, 100, 0, 0, Bitmap.Config.ARGB_8888);
		assertEquals(100, fitted.getWidth());
		assertEquals(100, fitted.getHeight());
		// The stretched result is 50 x 80 even though the photo is 4:3, so this call does not keep
		// the shape.
		Bitmap stretched = MakeBmp.CreateTensileBitmap(photo, 50, 80, 90, Bitmap.Config.ARGB_8888);
		assertEquals(50, stretched.getWidth());
		assertEquals(80, stretched.getHeight());
	}

	@Test
	public void nameInputIsCutAtItsCharacterOrByteLimit()
	{
		final int[] told = {0};
		// 16 is the character limit and 30 the byte limit. The callback counts how many times
		// input was cut.
		CommonUtils.MyTextWatcher watcher = new CommonUtils.MyTextWatcher(16, 30, new CommonUtils.TextWatcherCallback()
		{
			@Override
			public void OutOfBounds()
			{
				told[0]++;
			}
		});
		SpannableStringBuilder ascii = new SpannableStringBuilder("abcdefghijklmnopqrst");
		watcher.afterTextChanged(ascii);
		// The 20 ASCII characters are cut to the 16-character limit.
		assertEquals("abcdefghijklmnop", ascii.toString());
		// A character outside ASCII counts two bytes: 15 of them fill the 30.
		SpannableStringBuilder wide = new SpannableStringBuilder("相册相册相册相册相册相册相册相册");
		watcher.afterTextChanged(wide);
		assertEquals(15, wide.length());
		// "ab相册" is 4 characters and 2 + 2 * 2 = 6 bytes, within both limits, so it is left alone
		// and the callback is not called.
		SpannableStringBuilder fits = new SpannableStringBuilder("ab相册");
		watcher.afterTextChanged(fits);
		assertEquals("ab相册", fits.toString());
		// Only the two cut inputs called OutOfBounds.
		assertEquals(2, told[0]);
	}
}
