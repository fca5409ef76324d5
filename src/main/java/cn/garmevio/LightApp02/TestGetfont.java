package cn.garmevio.LightApp02;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The kiss page's watermark text as a picture: the text in the colour given as RRGGBB, at the
 * size given, on a transparent bitmap that fits it; null when the colour can't be read.
 */
public class TestGetfont
{
	public static Bitmap getfont(String text, String color, int size)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		try
		{
			paint.setColor(Color.parseColor("#" + color));
		}
		catch(IllegalArgumentException e)
		{
			return null;
		}
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, Math.round(paint.measureText(text) + 0.5f)), Math.max(1, Math.round(fm.bottom - fm.top + 0.5f)), Bitmap.Config.ARGB_8888);
		new Canvas(bmp).drawText(text, 0, -fm.top, paint);
		return bmp;
	}
}
