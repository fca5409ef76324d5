package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads images (see MakeBmpV2.DecodeImage for the sources) and transforms bitmaps in the
 * (bitmap, rotation, flip, ratio or mode, width, height, config) order of MakeBmpV2.
 */
public class BitmapLoader
{
	public static Bitmap load(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, config);
	}

	public static Bitmap decodeImage(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, config);
	}

	public static Bitmap loadBitmap(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, config);
	}

	public static Bitmap decode(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, config);
	}

	public static Bitmap decodeBitmap(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, config);
	}

	public static Bitmap load(Bitmap src, int rotation, int flip, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, ratio, w, h, config);
	}

	public static Bitmap createTransformedBitmap(Bitmap src, int rotation, int flip, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, ratio, w, h, config);
	}

	public static Bitmap transform(Bitmap src, int rotation, int flip, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, ratio, w, h, config);
	}

	/** The bitmap fitted inside w x h, a largest size: a smaller one keeps its own size. */
	public static Bitmap createBitmap(Bitmap src, int rotation, int flip, int mode, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, -1, w, h, false, config);
	}

	public static Bitmap scaleBitmap(Bitmap src, int rotation, int flip, int mode, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, -1, w, h, config);
	}

	public static Bitmap createFixedBitmap(Bitmap src, int rotation, int flip, int mode, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Fix(src, rotation, flip, mode, w, h, config);
	}
}
