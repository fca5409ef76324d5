package tian.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.tianutils.MakeBmpV2;

/** Image decoding as MakeBmpV2.DecodeImage does it, in ARGB_8888. */
public class MyBitmapFactoryV2
{
	/** Share of the heap that the decoded images of a page may take. */
	public static final float MEM_SCALE = 0.25f;

	public static Bitmap MyDecodeImage(Context context, Object src, int rotation, float ratio, int w, int h)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, Bitmap.Config.ARGB_8888);
	}
}
