package cn.garmevio.utils;

import android.graphics.Bitmap;

/** Logo sizes for a photo whose shorter side is given, and the left-hand logo (WatermarkUtils). */
public class PhotoMark
{
	public static float getLogoW(float side)
	{
		return WatermarkUtils.logoWidth(side);
	}

	public static float getLogoRight(float side)
	{
		return WatermarkUtils.margin(side);
	}

	public static float getLogoBottom(float side, boolean withDate)
	{
		return WatermarkUtils.logoBottom(side, withDate);
	}

	public static void drawWaterMarkLeft(Bitmap image, Bitmap logo, boolean addDate)
	{
		WatermarkUtils.drawWatermark(image, logo, addDate, true);
	}

	/** A sticker photo's or video frame's logo at its bottom right (and the date if asked); image, or a mutable copy of it, is returned. */
	public static Bitmap drawVideoWaterMark(Bitmap image, Bitmap logo, boolean addDate)
	{
		Bitmap out = image.isMutable() ? image : image.copy(Bitmap.Config.ARGB_8888, true);
		WatermarkUtils.drawWatermark(out, logo, addDate);
		return out;
	}
}
