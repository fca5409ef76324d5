package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The pictures' effects as the older pages call them. Here: the print pages' brightness
 * (printAdjust); the other effects come with the pages that call them.
 */
public class filter
{
	/**
	 * The print pages' brightness: value 0..100, 50 leaves the picture. Away from 50 the picture
	 * is lightened (or darkened) by up to maxBri levels with its contrast raised (or lowered) by up
	 * to maxCont percent, laid over the original at up to maxOpa of 255 as far as value is from 50.
	 */
	public static Bitmap printAdjust(Bitmap bmp, int maxBri, int maxCont, int maxOpa, int value)
	{
		if(bmp == null || bmp.isRecycled())
		{
			return bmp;
		}
		float t = Math.max(-1f, Math.min(1f, (value - 50) / 50f));
		Bitmap out = bmp.isMutable() ? bmp : bmp.copy(Bitmap.Config.ARGB_8888, true);
		if(t == 0)
		{
			return out;
		}
		float scale = 1f + Math.signum(t) * maxCont / 100f;
		float shift = Math.signum(t) * maxBri + 128f * (1f - scale);
		ColorMatrix cm = new ColorMatrix(new float[]{
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0});
		Bitmap adjusted = out.copy(Bitmap.Config.ARGB_8888, false);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		paint.setAlpha(Math.round(Math.abs(t) * maxOpa));
		new Canvas(out).drawBitmap(adjusted, 0, 0, paint);
		adjusted.recycle();
		return out;
	}
}
