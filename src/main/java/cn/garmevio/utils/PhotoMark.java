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
}
