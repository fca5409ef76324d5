package com.velrivex.common.friendpage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.commit451.nativestackblur.NativeStackBlur;

/**
 * Bitmap helpers of the community pages: the blurred, tinted backgrounds and a drawable's bitmap.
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

	/** The bitmap a drawable shows: its own for a BitmapDrawable, else drawn at its intrinsic size (null for none or no size). */
	public static Bitmap drawable2Bitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return out;
	}
}
