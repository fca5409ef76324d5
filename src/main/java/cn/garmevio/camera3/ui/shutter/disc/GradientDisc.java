/*
 * Fluent holder for a linear gradient disc: a centre, colours, positions, square bounds and a
 * dither flag. Set the colours and the rect radius before buildShader, which makes the shader from
 * them.
 */
package cn.garmevio.camera3.ui.shutter.disc;

import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 渐变圆盘
 */
public final class GradientDisc
{
	LinearGradient shader;
	int[] colors;
	float[] positions;

	RectF bounds;
	float centerX;
	float centerY;

	float rectRadius;
	float gradientRadius;
	boolean dithered;

	public GradientDisc setCenter(float x, float y)
	{
		this.centerX = x;
		this.centerY = y;

		return this;
	}

	public GradientDisc setGradientRadius(float radius)
	{
		this.gradientRadius = radius;

		return this;
	}

	public float getCenterX()
	{
		return centerX;
	}

	public float getCenterY()
	{
		return centerY;
	}

	public LinearGradient getShader()
	{
		return shader;
	}

	public int[] getColors()
	{
		return colors;
	}

	public float[] getPositions()
	{
		return positions;
	}

	public float getRectRadius()
	{
		return rectRadius;
	}

	public float getGradientRadius()
	{
		return gradientRadius;
	}

	public boolean hasBounds()
	{
		return bounds != null;
	}

	public boolean isDithered()
	{
		return dithered;
	}

	public RectF getBounds()
	{
		return bounds;
	}

	public GradientDisc setColors(int[] colors, float[] positions)
	{
		this.colors = colors;
		this.positions = positions;

		return this;
	}

	public GradientDisc setRectRadius(float radius)
	{
		this.rectRadius = radius;

		if(bounds == null)
		{
			float r; //默认中心对称中心
			// r takes -radius for left and top, so the square spans -radius to radius around the
			// origin, not around the centre.
			this.bounds = new RectF(r = -radius, r, radius, radius);
		}
		else
		{
			float r;
			bounds.set(r = -radius, r, radius, radius);
		}

		return this;
	}

	public GradientDisc setDithered(boolean dither)
	{
		this.dithered = dither;

		return this;
	}

	public void buildShader()
	{
		float r = rectRadius;
		// The gradient runs diagonally from (-r, -r) to (r, r) in local coordinates.
		// LinearGradient rejects fewer than two colours, or a positions array of a different
		// length.
		shader = new LinearGradient(-r, -r, r, r, colors, positions, Shader.TileMode.CLAMP);
	}
}
