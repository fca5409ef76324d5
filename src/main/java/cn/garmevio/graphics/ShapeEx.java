package cn.garmevio.graphics;

import android.graphics.Bitmap;

/**
 * A picture placed on a view in the older pages' terms (print, collage, ad and light app pages):
 * its bitmap and size (m_bmp, m_w, m_h), its place (m_x, m_y: the offset of its top-left corner),
 * the centre that it scales and turns about (m_centerX, m_centerY), its scale, turn and flip, the
 * scale's limits and the caller's own data (m_ex).
 */
public class ShapeEx extends Shape
{
	public Bitmap m_bmp;
	public int m_w;
	public int m_h;
	public float m_x;
	public float m_y;
	public float m_centerX;
	public float m_centerY;
	public float m_scaleX = 1f;
	public float m_scaleY = 1f;
	public float m_degree;
	public Flip m_flip = Flip.NONE;
	public float MAX_SCALE = 2f;
	public float DEF_SCALE = 1f;
	public float MIN_SCALE = 0.5f;
	public Object m_ex;

	/** Each axis is kept within MIN_SCALE..MAX_SCALE. */
	public void SetScaleXY(float x, float y)
	{
		m_scaleX = Math.max(MIN_SCALE, Math.min(MAX_SCALE, x));
		m_scaleY = Math.max(MIN_SCALE, Math.min(MAX_SCALE, y));
	}

	/** A copy with the same fields; the bitmap and m_ex are shared, not copied. */
	public Object Clone()
	{
		try
		{
			return clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
