/*
 * Draws a ring of strokeWidth in a solid colour around a filled circle shaded by a vertical linear
 * gradient. setBounds recomputes both shapes in coordinates centred on the origin, and draw
 * translates the canvas to the drawable's centre before painting them. When checked, the ring
 * colour has zero alpha, so only the gradient circle shows.
 */
package com.velrivex.ctrls;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrivex.utils.CommonUtils;

public class CircleProgressDrawable extends Drawable
{
	private int alpha = 0xff;
	private int width, height;
	/**
	 * strokeWidth is the ring thickness. size is the intrinsic width and height reported to
	 * layouts.
	 */
	private int strokeWidth, size;
	private int startColor, endColor;
	private int color;
	private ColorFilter colorFilter;
	private Paint paint;
	private boolean checked = false;
	private RectF bounds;
	private RectF arcBounds;
	private LinearGradient gradient;

	public CircleProgressDrawable()
	{
		paint = new Paint();
		bounds = new RectF();
		arcBounds = new RectF();
		strokeWidth = CommonUtils.scaleBaseWidth(8);
		size = CommonUtils.scaleBaseWidth(120);
		startColor = 0xFFFCDCD3;
		endColor = 0xFFEF7491;
		color = 0xFFFAFAFA;
	}

	public void setGradientColors(int start, int end)
	{
		startColor = start;
		endColor = end;
		// Built from the current bounds. If this is called before setBounds, bounds is empty and
		// the gradient has zero height until setBounds rebuilds it with the stored colours.
		gradient = new LinearGradient(0, -1 * (bounds.height() / 2.f), 0, bounds.height() / 2.f, startColor, endColor, Shader.TileMode.CLAMP);
		invalidateSelf();
	}

	@Override
	public void draw(@NonNull Canvas canvas)
	{
		canvas.save();
		canvas.translate(width / 2.f, height / 2.f);
		paint.reset();
		paint.setAntiAlias(true);
		if(checked)
			paint.setColor(0x00FAFAFA);
		else
			paint.setColor(color);
		// Scales the ring colour's own alpha by the drawable alpha. For example, colour alpha 255
		// with alpha 128 gives 255*128/255 = 128.
		paint.setAlpha(paint.getAlpha() * alpha / 255);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		if(colorFilter != null)
			paint.setColorFilter(colorFilter);
		// Sweeping 0 to 360 degrees strokes the full ring.
		canvas.drawArc(arcBounds, 0, 360, false, paint);

		paint.reset();
		paint.setAntiAlias(true);
		if(colorFilter != null)
			paint.setColorFilter(colorFilter);
		paint.setShader(gradient);
		// The circle takes the drawable alpha directly because its colours come from the gradient
		// shader.
		paint.setAlpha(alpha);
		canvas.drawCircle(0, 0, bounds.width() / 2.f, paint);
		canvas.restore();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return size;
	}

	@Override
	public int getIntrinsicWidth()
	{
		return size;
	}

	@Override
	public int getOpacity()
	{
		if(alpha == 0)
			return PixelFormat.TRANSPARENT;

		if(alpha == 255)
			return PixelFormat.TRANSLUCENT;
		else
			return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(@IntRange(from = 0, to = 255) int i)
	{
		alpha = i;
		paint.setAlpha(alpha);
		invalidateSelf();
	}


	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter)
	{
		this.colorFilter = colorFilter;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom)
	{
		super.setBounds(left, top, right, bottom);
		width = right - left;
		height = bottom - top;
		// Inset by half the stroke, so the stroked ring stays inside the bounds. With width 120
		// and stroke 8 the arc spans -56 to 56, and the stroke reaches out to 60.
		arcBounds.set(-1 * (width - strokeWidth) / 2.f, -1 * (height - strokeWidth) / 2.f, (width - strokeWidth) / 2.f, (height - strokeWidth) / 2.f);
		// Inset by a full stroke, so the filled circle meets the ring's inner edge. For width 120
		// and stroke 8 its radius is 52, the same as 56 minus 4.
		bounds.set(-1 * (width - strokeWidth * 2) / 2.f, -1 * (height - strokeWidth * 2) / 2.f, (width - strokeWidth * 2) / 2.f, (height - strokeWidth * 2) / 2.f);
		// Gradient runs top to bottom across the circle's height, and colours are clamped beyond
		// it.
		gradient = new LinearGradient(0, -1 * (bounds.height() / 2.f), 0, bounds.height() / 2.f, startColor, endColor, Shader.TileMode.CLAMP);
	}

	public void setColor(int color)
	{
		this.color = color;
		invalidateSelf();
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
		invalidateSelf();
	}
}
