package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.tianutils.MakeBmpV2;

/** Decoding of large images (see MakeBmpV2.DecodeImage), no larger than a size. */
public class MyBitmapFactoryV2
{
	public static Bitmap decodeLargeBitmap(Context context, Object src, int maxW, int maxH)
	{
		return MakeBmpV2.DecodeImage(context, src, 0, -1, maxW, maxH, Bitmap.Config.ARGB_8888);
	}
}
