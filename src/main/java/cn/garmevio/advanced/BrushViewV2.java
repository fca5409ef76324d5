package cn.garmevio.advanced;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.graffiti.GraffitiViewV2;
import cn.garmevio.graphics.ShapeEx;

/**
 * The older pages' brush view (the brush light app, the campaign page ad42): the picked brush's
 * pictures (its masks) are stamped along the finger's stroke into the picture itself, m_img.m_bmp.
 */
public class BrushViewV2 extends GraffitiViewV2
{
	public ShapeEx m_img;

	public BrushViewV2(Context context, int frW, int frH, final Callback cb)
	{
		super(context, frW, frH, new GraffitiListener()
		{
			@Override
			public void onStrokeBegin(Bitmap b)
			{
				if(cb != null) cb.DrawStart(b);
			}

			@Override
			public void onStrokeEnd(Bitmap b)
			{
				if(cb != null) cb.DrawFinish(b);
			}
		});
	}

	/** The picture to paint on, mutable: the strokes go into it. */
	public void SetImg(Bitmap bmp)
	{
		m_img = new ShapeEx();
		m_img.m_bmp = bmp;
		m_img.m_w = bmp.getWidth();
		m_img.m_h = bmp.getHeight();
		setBitmap(bmp);
		invalidate();
	}

	/** The brush's pictures, at scale (the picture's long side against 1024). */
	public void SetMasks(Bitmap[] masks, float scale)
	{
		setStamps(masks, scale);
	}

	/** Each stamp's angle, at random from a to b degrees. */
	public void SetRotation(float a, float b)
	{
		setAngleRange((int)a, (int)b);
	}

	/** Each stamp's own scale, at random from a to b. */
	public void SetScale(float a, float b)
	{
		setScaleRange(a, b);
	}

	/** The distance between stamps along the stroke, in the picture's pixels. */
	public void SetDensity(float d)
	{
		setStrokeWidth(d);
	}

	/** Drops the masks (recycled) and the picture; the picture's bitmap stays with its owner. */
	public void ClearAll()
	{
		release();
		m_img = null;
	}
}
