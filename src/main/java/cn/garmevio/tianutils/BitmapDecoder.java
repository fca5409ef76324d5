package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;

/** Decodes an image as MakeBmpV2.DecodeImage does. */
public class BitmapDecoder
{
	public static Bitmap decode(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, config);
	}
}
