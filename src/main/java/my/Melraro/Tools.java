package my.Melraro;

import android.graphics.Bitmap;
import android.graphics.PointF;

import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;

/**
 * The liquefy page's helpers: the picture read for the screen or for the output, and the points
 * on a circle that its handles and arrows are drawn at.
 */
public class Tools
{
	/**
	 * The picture at path turned by rotation, no larger than w x h and out_size on its longer side;
	 * type 0 is the screen's copy, 1 the output; w and h are pixels already, so the screen's density
	 * (resScale) changes nothing. Null when it can't be read.
	 */
	public static Bitmap makeBitmap(String path, int w, int h, int out_size, int type, int rotation, float resScale)
	{
		Bitmap bmp = MakeBmpV2.DecodeImage(null, path, rotation, -1, Math.min(w, out_size), Math.min(h, out_size), Bitmap.Config.ARGB_8888);
		if(bmp == null || rotation % 360 == 0) return bmp;
		Bitmap out = MakeBmp.CreateBitmap(bmp, -1, -1, -1, rotation, Bitmap.Config.ARGB_8888);
		bmp.recycle();
		return out;
	}

	/** The output's width for a w x h picture whose longer side is kept within out_size. */
	public static int GetOutputW(int w, int h, int out_size)
	{
		int max = Math.max(w, h);
		return max <= out_size ? w : (int)((long)w * out_size / max);
	}

	/** The point at distance r from cx, cy in the direction angle (degrees, 0 along x, clockwise). */
	public static PointF RotatePoint(float cx, float cy, float angle, float r)
	{
		double a = angle * Math.PI / 180;
		return new PointF((float)Math.cos(a) * r + cx, (float)Math.sin(a) * r + cy);
	}

	/** The point at distance r from cx, cy in the direction angle (degrees, 0 up, clockwise). */
	public static PointF RotateBtnPoint(float cx, float cy, float angle, float r)
	{
		return RotatePoint(cx, cy, angle - 90, r);
	}

	/** The direction from x2, y2 back to x1, y1 as RotateBtnPoint takes it, 0 to 360. */
	public static float calculateRotateAngle(float x1, float y1, float x2, float y2)
	{
		float a = (float)Math.toDegrees(Math.atan2(x1 - x2, y2 - y1));
		return a < 0 ? a + 360 : a;
	}
}
