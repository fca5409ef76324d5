package cn.garmevio.tianutils;

import android.graphics.Bitmap;

/** Rounds the corners of a bitmap. */
public class CornerUtils
{
	public static Bitmap roundCorners(Bitmap src, int radius)
	{
		return ImageUtils.MakeRoundBmp(src, radius);
	}
}
