package cn.garmevio.imagecore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;

/**
 * Image decoding of the pages (see MakeBmpV2.DecodeImage for the sources): (source, rotation,
 * ratio, ...) in that order, ARGB_8888, mutable.
 */
public class Utils
{
	public static Bitmap DecodeImage(Context context, Object src, int rotation, float ratio, int w, int h)
	{
		return MakeBmpV2.DecodeImage(context, src, rotation, ratio, w, h, Bitmap.Config.ARGB_8888);
	}

	/** The image turned, flipped (MakeBmp.FLIP_*) and cut to the ratio, no larger than w x h. */
	public static Bitmap DecodeFinalImage(Context context, Object src, int rotation, float ratio, int flip, int w, int h)
	{
		Bitmap bmp = DecodeImage(context, src, rotation, ratio, w, h);
		if(bmp == null || (flip == MakeBmp.FLIP_NONE && rotation % 360 == 0)) return bmp;
		Bitmap out = MakeBmpV2.CreateBitmapV2(bmp, rotation, flip, -1, -1, -1, Bitmap.Config.ARGB_8888);
		bmp.recycle();
		return out;
	}

	/** The image at most as large as the screen, for showing. */
	public static Bitmap DecodeShowImage(Activity activity, Object src, int rotation, float ratio, int flip)
	{
		ShareData.InitData(activity);
		return DecodeFinalImage(activity, src, rotation, ratio, flip, ShareData.m_screenWidth, ShareData.m_screenHeight);
	}

	public static Bitmap DecodeFile(String path, BitmapFactory.Options opts)
	{
		return DecodeFile(true, path, opts, false);
	}

	public static Bitmap DecodeFile(String path, BitmapFactory.Options opts, boolean mutable)
	{
		return DecodeFile(mutable, path, opts, false);
	}

	/**
	 * Decodes the file with the options (null: the defaults), mutable when asked, trading speed
	 * for quality when asked. With inJustDecodeBounds only the options are filled.
	 */
	public static Bitmap DecodeFile(boolean mutable, String path, BitmapFactory.Options opts, boolean quality)
	{
		if(path == null) return null;
		if(opts == null) opts = new BitmapFactory.Options();
		opts.inMutable = mutable;
		opts.inPreferQualityOverSpeed = quality;
		return BitmapFactory.decodeFile(path, opts);
	}
}
