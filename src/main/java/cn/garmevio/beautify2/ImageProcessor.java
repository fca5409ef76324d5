package cn.garmevio.beautify2;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The ad pages' beauty colours and masks: an EffectType id (or ids one after another) on the
 * photo, and an effect mixed over the original at alpha (percent), as cn.garmevio.beautify's
 * ImageProcessor does them.
 */
public class ImageProcessor
{
	public static Bitmap ConversionImgColorNew(Context context, boolean needCache, Bitmap bmp, int effect)
	{
		return cn.garmevio.beautify.ImageProcessor.ConversionImgColorNew(context, needCache, bmp, effect);
	}

	public static Bitmap ConversionImgColorNew(Context context, boolean needCache, Bitmap bmp, int[] effects)
	{
		return cn.garmevio.beautify.ImageProcessor.ConversionImgColorNew(context, needCache, bmp, effects);
	}

	public static Bitmap DrawMask2(Bitmap org, Bitmap effect, int alpha)
	{
		return cn.garmevio.beautify.ImageProcessor.DrawMask2(org, effect, alpha);
	}
}
