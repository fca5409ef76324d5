package com.velrivex.common.friendpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.commit451.nativestackblur.NativeStackBlur;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.ShareCardRenderer;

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

	/** The size of the image in the file, read from its header (-1 by -1 when it can't be read). */
	public static PageDataInfo.ImageRect getWidthAndHightInImagePath(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		PageDataInfo.ImageRect rect = new PageDataInfo.ImageRect();
		rect.width = options.outWidth;
		rect.hight = options.outHeight;
		return rect;
	}

	/** The bitmap's largest square as a disc (null for no bitmap). */
	public static Bitmap toRoundBitmap(Bitmap bmp) {
		return ShareCardRenderer.cropRoundedSquare(bmp);
	}
}
