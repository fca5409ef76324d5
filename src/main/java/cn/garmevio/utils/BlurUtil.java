package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.tianutils.MathUtils;

/** Blurred, tinted backgrounds. */
public class BlurUtil
{
	/**
	 * A copy of the image scaled by the scale (0 to 1), blurred by the radius and covered with the
	 * colour (with its alpha); null colour: none.
	 */
	public static Bitmap sBlurEffectOrder(Context context, Bitmap src, int radius, Integer color, float scale)
	{
		if(src == null) return null;
		int w = Math.max(1, Math.round(src.getWidth() * scale));
		int h = Math.max(1, Math.round(src.getHeight() * scale));
		Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
		Bitmap out = MathUtils.applyRadius(small, radius);
		if(small != src) small.recycle();
		if(color != null) new android.graphics.Canvas(out).drawColor(color);
		return out;
	}
}
