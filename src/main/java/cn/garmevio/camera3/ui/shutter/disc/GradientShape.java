/*
 * Describes one shape of a disc: a linear gradient paint, an optional radial gradient paint, a
 * centre, and the radii and bounds of a rounded rectangle or a stroke ring. Setters only store
 * values; buildShaders turns them into Paint state, so call it after every change. setRadii and
 * setStroke both write radius, so whichever is called later sets the gradient extent and the
 * circle radius that CameraShutterBase uses.
 */
package cn.garmevio.camera3.ui.shutter.disc;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 渐变多边形
 */
public final class GradientShape
{
	int[] colors;
	float[] positions;

	Paint paint = new Paint();

	int[] radialColors;
	float[] radialPositions;
	float radialRadius;

	Paint radialPaint = new Paint();
	boolean radialReady;

	float centerX;
	float centerY;

	/* 默认线性渐变半径，从左上角渐变到右下角 :(-r, -r) ~ (r, r) */
	float radius;

	/* 圆角矩形外径，内径，描边宽度 */
	RectF outerBounds;
	RectF strokeBounds;
	float outerRadius;
	float innerRadius;
	float strokeWidth;
	boolean hasStroke;

	/**
	 * 设置线性渐变颜色和位置
	 * @param colors 颜色
	 * @param positions 颜色位置
	 * @return
	 */
	public GradientShape setColors(int[] colors, float[] positions)
	{
		this.colors = colors;
		this.positions = positions;

		return this;
	}

	/**
	 * 当图形为圆角矩形，设置半径，外径，内径
	 * @param radius      半径
	 * @param outerRadius 外径
	 * @param innerRadius 内径
	 * @return
	 */
	public GradientShape setRadii(float radius, float outerRadius, float innerRadius)
	{
		this.radius = radius;

		if(outerBounds == null)
		{
			float r; //默认中心对称中心
			// The outer rounded rectangle is a square centred on the origin. For radius 40 it
			// spans -40 to 40 on each axis.
			this.outerBounds = new RectF(r = -radius, r, radius, radius);
		}
		else
		{
			float r;
			outerBounds.set(r = -radius, r, radius, radius);
		}

		this.outerRadius = outerRadius;
		this.innerRadius = innerRadius;

		return this;
	}

	public GradientShape setCenter(float x, float y)
	{
		centerX = x;
		centerY = y;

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

	public int[] getColors()
	{
		return colors;
	}

	public float[] getPositions()
	{
		return positions;
	}

	public Paint getPaint()
	{
		return paint;
	}

	public float getRadius()
	{
		return radius;
	}

	public float getStrokeWidth()
	{
		return strokeWidth;
	}

	public RectF getOuterBounds()
	{
		return outerBounds;
	}

	public float getOuterRadius()
	{
		return outerRadius;
	}

	public float getInnerRadius()
	{
		return innerRadius;
	}

	public int[] getRadialColors()
	{
		return radialColors;
	}

	public Paint getRadialPaint()
	{
		return radialPaint;
	}

	public float[] getRadialPositions()
	{
		return radialPositions;
	}

	public float getRadialRadius()
	{
		return radialRadius;
	}

	public boolean hasRadialGradient()
	{
		return radialReady;
	}

	public GradientShape setRadialColors(int[] colors, float[] positions)
	{
		this.radialColors = colors;
		this.radialPositions = positions;

		// The radial paint is built only when both arrays exist and match in length. For example,
		// three colours with two positions leave it off.
		radialReady = colors != null && positions != null && colors.length == positions.length;

		return this;
	}

	public GradientShape setStroke(float r, float width)
	{
		this.radius = r;

		if(strokeBounds == null)
		{
			float rr; //默认中心对称中心
			this.strokeBounds = new RectF(rr = -r, rr, r, r);
		}
		else
		{
			float rr;
			strokeBounds.set(rr = -r, rr, r, r);
		}

		strokeWidth = width;
		// A width of zero or less leaves the shape filled instead of stroked.
		hasStroke = strokeWidth > 0;

		return this;
	}

	public GradientShape setRadialRadius(float radialRadius)
	{
		this.radialRadius = radialRadius;

		return this;
	}

	public RectF getStrokeBounds()
	{
		return strokeBounds;
	}

	/**
	 * 对渐变图形进行样式初始化
	 */
	public void buildShaders()
	{
		Paint paint = this.paint;
		// reset clears the previous style, stroke and shader, so a shape whose stroke width has
		// dropped to zero is filled again.
		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

		float r = radius;
		paint.setShader(new LinearGradient(-r, -r, r, r, colors, positions, Shader.TileMode.CLAMP));

		if(hasStroke)
		{
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
		}

		if(radialReady)
		{
			paint = radialPaint;
			paint.reset();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
			// This gradient is centred on the origin like the linear one. RadialGradient rejects a
			// radius of zero or less, so radialRadius must be set to a positive value before this
			// runs.
			paint.setShader(new RadialGradient(0, 0, radialRadius, radialColors, radialPositions, Shader.TileMode.CLAMP));
		}
	}
}
