/*
 * Draws a rectangle that fills the bounds with a vertical gradient, start colour at the top and
 * end colour at the bottom, then lays a faint solid colour over it. setBounds sizes the rectangle
 * and rebuilds the gradient. draw moves the canvas to the centre, so the rectangle stays centred
 * on the origin. The alpha and colour filter apply to the gradient layer, while the overlay takes
 * only the alpha.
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

import cn.garmevio.tianutils.ScreenUtils;

public class GradientBgDrawable extends Drawable
{
	private int     intrinsicWidth  = ScreenUtils.screenWidth;
	/**
	 * The default intrinsic size is the screen width by 478 reference pixels scaled to the screen
	 * height.
	 */
	private int     intrinsicHeight = DimenUtils.scaleForScreen(478);
	private int     startColor      = 0xFFFCDCD3;
	private int     endColor        = 0xFFEF7491;
	private int     solidColor      = 0x0D000000;
	private Paint   paint           = new Paint();
	private RectF   rect            = new RectF();
	private int     width;
	private int     height;
	private int     alpha           = 255;
	private ColorFilter colorFilter;

	private LinearGradient gradient;

	/**
	 * Builds the gradient from the current rect. Before setBounds the rect is empty, and setBounds
	 * later rebuilds the gradient with the stored colours.
	 */
	public void setGradientColors(int start, int end)
	{
		startColor = start;
		endColor = end;

		gradient = new LinearGradient(0,
				-rect.height() / 2,
				0,
				rect.height() / 2,
				startColor,
				endColor,
				Shader.TileMode.CLAMP);
		invalidateSelf();
	}

	@Override
	public void draw(@NonNull Canvas canvas)
	{
		canvas.save();
		canvas.translate(width / 2f, height / 2f);

		paint.reset();
		paint.setAntiAlias(true);
		paint.setShader(gradient);
		paint.setAlpha(alpha);
		if(colorFilter != null)
		{
			paint.setColorFilter(colorFilter);
		}
		canvas.drawRect(rect, paint);

		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(solidColor);
		// The overlay's alpha is its own alpha byte scaled by the drawable's: 0x0D is 13, so at
		// alpha 128 it becomes 13*128/255 = 6.
		paint.setAlpha((solidColor >>> 24) * alpha / 255);
		canvas.drawRect(rect, paint);

		canvas.restore();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth()
	{
		return intrinsicWidth;
	}

	@Override
	public int getOpacity()
	{
		if(alpha == 0)
		{
			return PixelFormat.TRANSPARENT;
		}
		else if(alpha == 255)
		{
			return PixelFormat.OPAQUE;
		}
		else
		{
			return PixelFormat.TRANSLUCENT;
		}
	}

	@Override
	public void setAlpha(@IntRange(from = 0, to = 255) int alpha)
	{
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom)
	{
		super.setBounds(left, top, right, bottom);
		width = right - left;
		height = bottom - top;
		// The rect is centred on the origin to match the translate in draw; bounds 0,0,1080,400
		// give -540,-200,540,200.
		rect.set(-width / 2f, -height / 2f, width / 2f, height / 2f);
		gradient = new LinearGradient(0, -rect.height() / 2, 0, rect.height() / 2, startColor, endColor, Shader.TileMode.CLAMP);
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter)
	{
		this.colorFilter = colorFilter;
	}
}
