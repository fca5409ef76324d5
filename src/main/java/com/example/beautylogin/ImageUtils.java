package com.example.beautylogin;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the login screens' blurred backgrounds.
 */
public class ImageUtils
{
	/**
	 * Scales the bitmap to the given size (at least 1 x 1); with recycle the source is freed once
	 * it is scaled. A null bitmap stays null.
	 */
	public static Bitmap reduce(Bitmap bitmap, int width, int height, boolean recycle)
	{
		if(bitmap == null)
		{
			return null;
		}
		Bitmap out = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
		if(recycle && out != bitmap)
		{
			bitmap.recycle();
		}
		return out;
	}
}
