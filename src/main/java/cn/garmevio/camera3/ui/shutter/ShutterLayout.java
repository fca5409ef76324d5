/*
 * Mutable set of size, colour, icon and effect values for laying out the shutter. Its square
 * bounds are centred on the origin and derived from baseSize, innerSize and outerSize. The bounds
 * are refreshed only by setScaleSize and the update methods, so change the sizes first and call
 * those afterwards.
 */
package cn.garmevio.camera3.ui.shutter;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 快门UI布局
 */
public class ShutterLayout implements Cloneable
{
	public PointF pivot = new PointF();

	public boolean enabled = true;

	RectF outerBounds = new RectF();

	public float baseSize;

	public float innerSize;

	public float backgroundStrokeWidth;

	public int backgroundFillType;

	public int backgroundStartColor;

	public int backgroundEndColor;

	public boolean strokeEnabled = true;

	public String imagePath;

	public float iconOuterRadius;

	public float iconInnerRadius;

	public float iconStrokeWidth;

	public int iconFillType;

	public float iconGradientStart;

	public float iconGradientEnd;

	/**
	 * 缩放比例
	 */
	public float scale = 1;

	float scaleX = -1, scaleY = -1;

	RectF sizeBounds = new RectF();
	RectF innerBounds = new RectF();
	Rect clipBounds = new Rect();

	public float outerSize;

	public int effectStartColor;

	public int effectEndColor;

	public float effectPosition;

	public int maskStartColor;
	public int maskEndColor;

	public boolean effectEnabled = false;

	public int tintColor = 0;
	public float alpha = 1f;
	public int style = 0;

	/**
	 * 小于0的缩放值使用baseSize代替
	 */
	public void setScaleSize(float scale_x, float scale_y)
	{
		if(scale_x < 0) scale_x = baseSize;
		if(scale_y < 0) scale_y = baseSize;

		// Example: baseSize 50 with setScaleSize(-1, 80) gives scaleX 50, scaleY 80, and
		// sizeBounds from -50 to 50 on both axes. The bounds ignore the scales.
		sizeBounds.set(-baseSize, -baseSize, baseSize, baseSize);

		scaleX = scale_x;
		scaleY = scale_y;
	}

	public void updateInnerBounds()
	{
		innerBounds.set(-innerSize, -innerSize, innerSize, innerSize);
	}

	public void updateOuterBounds()
	{
		outerBounds.set(-outerSize, -outerSize, outerSize, outerSize);
	}

	@Override
	protected ShutterLayout clone() throws CloneNotSupportedException
	{
		ShutterLayout layout = (ShutterLayout) super.clone();

		// super.clone copies the primitives and the imagePath reference. The pivot and rectangles
		// are rebuilt so the copy and the original do not share them.
		layout.pivot = new PointF(pivot.x, pivot.y);
		layout.innerBounds = new RectF(innerBounds.left, innerBounds.top, innerBounds.right, innerBounds.bottom);
		layout.outerBounds = new RectF(outerBounds.left, outerBounds.top, outerBounds.right, outerBounds.bottom);
		layout.sizeBounds = new RectF(sizeBounds.left, sizeBounds.top, sizeBounds.right, sizeBounds.bottom);
		layout.clipBounds = new Rect(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom);

		return layout;
	}

	public ShutterLayout copy()
	{
		try {
			// The class implements Cloneable, so Object.clone does not throw here and the null
			// return is not reached.
			return clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
}
