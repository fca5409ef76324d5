/*
 * Fills its bounds with a rounded rectangle in the given colour, with corners as round as the
 * shape allows; setAlpha changes the paint's alpha.
 */
package cn.garmevio.home.home4.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundRectDrawable extends Drawable
{
	public RoundRectDrawable(int color)
	{
		paint.setColor(color);
		paint.setAntiAlias(true);
		rect = new RectF();
	}

	private Paint paint = new Paint();

	@Override
	public void draw(@NonNull Canvas canvas)
	{
		int height = (int)(rect.bottom - rect.top);
		int width = (int)(rect.right - rect.left);

		// ry is half the height, and rx matches it for wide shapes but becomes half the width
		// otherwise: 200x60 gives a pill with both radii 30, while 40x60 gives rx 20 and ry 30, an
		// oval.
		int ry = height/2;
		int rx = width > height ? ry : width/2;
		canvas.drawRoundRect(rect,rx,ry,paint);
	}

	@Override
	public void setAlpha(@IntRange(from = 0, to = 255) int i)
	{
		paint.setAlpha(i);
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter)
	{

	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}

	private RectF rect;
	@Override
	public void setBounds(int left, int top, int right, int bottom)
	{
		super.setBounds(left, top, right, bottom);
		// Stores the same bounds as floats for draw.
		rect.set(left,top,right,bottom);
	}

}
