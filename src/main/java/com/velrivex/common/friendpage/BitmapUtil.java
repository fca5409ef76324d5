package com.velrivex.common.friendpage;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.commit451.nativestackblur.NativeStackBlur;

/**
 * Bitmap helpers of the community pages: the blurred, tinted backgrounds.
 */
public class BitmapUtil {

	/** A blurred copy of bmp with color drawn over it (null for no bitmap). */
	public static Bitmap getBlurBmpWithColor(Bitmap bmp, int radius, int color) {
		if (bmp == null) {
			return null;
		}
		Bitmap out = NativeStackBlur.process(bmp.copy(Bitmap.Config.ARGB_8888, true), radius);
		new Canvas(out).drawColor(color);
		return out;
	}

	/** As above, with a second color drawn over the first. */
	public static Bitmap getBlurBmpWithColor(Bitmap bmp, int radius, int color, int color2) {
		Bitmap out = getBlurBmpWithColor(bmp, radius, color);
		if (out != null) {
			new Canvas(out).drawColor(color2);
		}
		return out;
	}
}
