package cn.garmevio.tianutils;

import android.graphics.Bitmap;

/**
 * Scales bitmaps into a box, as MakeBmp does: (bitmap, width, height, ratio, rotation, config).
 * Where an int stands in the ratio's place it is a mode of the caller's, not a ratio: the whole
 * image is fitted.
 */
public class BitmapScaler
{
	public static Bitmap createBitmap(Bitmap src, int w, int h, float ratio, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, ratio, rotation, config);
	}

	public static Bitmap scale(Bitmap src, int w, int h, float ratio, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, ratio, rotation, config);
	}

	public static Bitmap scale(Bitmap src, int w, int h, int mode, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, -1, rotation, config);
	}

	public static Bitmap scaleBitmap(Bitmap src, int w, int h, float ratio, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, ratio, rotation, config);
	}

	public static Bitmap scaleBitmap(Bitmap src, int w, int h, int mode, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, -1, rotation, config);
	}

	public static Bitmap scaleByLimit(Bitmap src, int w, int h, int mode, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, -1, rotation, config);
	}

	public static Bitmap scaleByRatio(Bitmap src, int w, int h, float ratio, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, ratio, rotation, config);
	}
}
