/*
 * Draws a stroked circle fitted to its bounds, with a settable colour and stroke width. The centre
 * and radius are recomputed on each setBounds(int, int, int, int) call and read by draw.
 */
package cn.garmevio.home.home4.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.home.home4.motion.DpUtils;

public class RingDrawable extends Drawable
{
	public RingDrawable()
	{
		paint.setColor(0x87ffffff);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		ringWidth = DpUtils.scaleByRatioA(2);
		paint.setStrokeWidth(ringWidth);
		bounds = new Rect();
	}

	public void setRingColor(int color)
	{
		this.color = color;
		paint.setColor(color);
	}

	public void setRingWidth(int width)
	{
		ringWidth = width;
		paint.setStrokeWidth(width);
	}

	private Paint paint = new Paint();

	@Override
	public void draw(@NonNull Canvas canvas)
	{
		// The stroke straddles the circle, so drawing at radius minus half the width keeps the
		// ring inside the radius; with radius 30 and width 4 the path sits at 28.
		canvas.drawCircle(centerX, centerY, radius - ringWidth/2, paint);
	}

	@Override
	public void setAlpha(int i)
	{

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

	private Rect bounds;

	private int centerX;
	private int centerY;
	private int radius;

	@Override
	public void setBounds(int left, int top, int right, int bottom)
	{
		super.setBounds(left, top, right, bottom);
		// The centre and radius come from the bounds' size alone: bounds 0,0,100,60 give centre
		// (50, 30) and radius 30, the smaller half.
		centerX = (right - left)/2;
		centerY = (bottom - top)/2;
		radius = Math.min(centerX, centerY);
	}

	@Override
	public void setBounds(@NonNull Rect bounds)
	{
		super.setBounds(bounds);
		// Keeps a copy of the rect in the local bounds field.
		this.bounds.set(bounds);
	}

	private int ringWidth;
	private int color;
}
