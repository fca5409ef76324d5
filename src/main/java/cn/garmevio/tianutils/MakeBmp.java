package cn.garmevio.tianutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Makes a new bitmap from another: turned by a rotation (degrees, clockwise), flipped, cut in the
 * centre to a width / height ratio (a ratio of 0 or less keeps the whole image) and scaled to a
 * size. The source bitmap is left as it is.
 */
public class MakeBmp
{
	public static final int FLIP_NONE = 0;
	public static final int FLIP_H = 1;
	public static final int FLIP_V = 2;

	/** Fix modes: the image covers the whole box, cut in the centre (FILL) or stretched (TENSILE);
	 * any other mode fits the whole image into the box, centred on a transparent ground. */
	public static final int FIX_FILL = 2;
	public static final int FIX_FILL_SCREEN = 64;
	public static final int FIX_TENSILE = 128;

	/**
	 * The bitmap turned, cut to the ratio and scaled to fit inside w x h, keeping its shape.
	 * A size of 0 or less puts no limit on that side.
	 */
	public static Bitmap CreateBitmap(Bitmap src, int w, int h, float ratio, int rotation, Bitmap.Config config)
	{
		return Transform(src, rotation, FLIP_NONE, ratio, w, h, config);
	}

	/** The bitmap turned and made exactly w x h by the fix mode. */
	public static Bitmap CreateFixBitmap(Bitmap src, int w, int h, int mode, int rotation, Bitmap.Config config)
	{
		return Fix(src, rotation, FLIP_NONE, mode, w, h, config);
	}

	/** The bitmap turned and stretched to exactly w x h. */
	public static Bitmap CreateTensileBitmap(Bitmap src, int w, int h, int rotation, Bitmap.Config config)
	{
		return Fix(src, rotation, FLIP_NONE, FIX_TENSILE, w, h, config);
	}

	static Bitmap Transform(Bitmap src, int rotation, int flip, float ratio, int w, int h, Bitmap.Config config)
	{
		return Transform(src, rotation, flip, ratio, w, h, true, config);
	}

	/** enlarge: a smaller image grows to w x h too; else w x h is a largest size, and it keeps its own. */
	static Bitmap Transform(Bitmap src, int rotation, int flip, float ratio, int w, int h, boolean enlarge, Bitmap.Config config)
	{
		if(src == null || src.isRecycled()) return null;
		int sw = src.getWidth();
		int sh = src.getHeight();
		boolean turned = ((rotation % 180) + 180) % 180 == 90;
		// The cut is centred, so it can be made on the source: its sides swap when turned.
		int cw = turned ? sh : sw;
		int ch = turned ? sw : sh;
		if(ratio > 0)
		{
			if(cw > ch * ratio) cw = Math.max(1, Math.round(ch * ratio));
			else ch = Math.max(1, Math.round(cw / ratio));
		}
		float scale = 1f;
		if(w > 0) scale = (float)w / cw;
		if(h > 0 && (w <= 0 || (float)h / ch < scale)) scale = (float)h / ch;
		if(!enlarge && scale > 1) scale = 1;
		return Draw(src, rotation, flip, turned ? ch : cw, turned ? cw : ch, scale, scale, config);
	}

	private static Bitmap Draw(Bitmap src, int rotation, int flip, int cutW, int cutH, float sx, float sy, Bitmap.Config config)
	{
		int x = (src.getWidth() - cutW) / 2;
		int y = (src.getHeight() - cutH) / 2;
		Matrix m = new Matrix();
		m.postScale(sx, sy);
		if(flip == FLIP_H) m.postScale(-1, 1);
		else if(flip == FLIP_V) m.postScale(1, -1);
		if(rotation % 360 != 0) m.postRotate(rotation);
		Bitmap out = Bitmap.createBitmap(src, x, y, cutW, cutH, m, true);
		if(out == src)
		{
			out = src.copy(config != null ? config : src.getConfig(), true);
		}
		else if(config != null && out.getConfig() != config)
		{
			Bitmap temp = out.copy(config, true);
			out.recycle();
			out = temp;
		}
		return out;
	}

	static Bitmap Fix(Bitmap src, int rotation, int flip, int mode, int w, int h, Bitmap.Config config)
	{
		if(src == null || src.isRecycled() || w <= 0 || h <= 0) return null;
		boolean turned = ((rotation % 180) + 180) % 180 == 90;
		int rw = turned ? src.getHeight() : src.getWidth();
		int rh = turned ? src.getWidth() : src.getHeight();
		Bitmap out;
		if((mode & FIX_TENSILE) != 0)
		{
			float sx = (float)w / rw;
			float sy = (float)h / rh;
			out = Draw(src, rotation, flip, src.getWidth(), src.getHeight(), turned ? sy : sx, turned ? sx : sy, config);
		}
		else if((mode & (FIX_FILL | FIX_FILL_SCREEN)) != 0)
		{
			out = Transform(src, rotation, flip, (float)w / h, w, h, config);
		}
		else
		{
			Bitmap fit = Transform(src, rotation, flip, -1, w, h, config);
			out = Bitmap.createBitmap(w, h, config != null ? config : Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			canvas.drawBitmap(fit, (w - fit.getWidth()) / 2f, (h - fit.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
			fit.recycle();
			return out;
		}
		if(out != null && (out.getWidth() != w || out.getHeight() != h))
		{
			Bitmap temp = Bitmap.createScaledBitmap(out, w, h, true);
			if(temp != out) out.recycle();
			out = temp;
		}
		return out;
	}
}
