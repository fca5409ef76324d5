/*
 * Applies a shape through SetFrame2, then, when asked, centers the inherited image on the origin's
 * center and scales it to cover the viewport.
 */
package cn.garmevio.ad65;

import android.content.Context;
import android.graphics.Canvas;

import cn.garmevio.frame.FrameView;
import cn.garmevio.graphics.ShapeEx;

public class AD66FrameView extends FrameView
{
	public AD66FrameView(Context context, int width, int height)
	{
		super(context, width, height);
	}

	public void applyFrame(ShapeEx shape, boolean draw)
	{
		super.SetFrame2(shape);
		if(draw && m_img != null)
		{
			m_img.m_x = m_origin.m_centerX - m_img.m_centerX;
			m_img.m_y = m_origin.m_centerY - m_img.m_centerY;

			float scaleX = m_viewport.m_w * m_viewport.m_scaleX / m_img.m_w;
			float scaleY = m_viewport.m_h * m_viewport.m_scaleY / m_img.m_h;
			// The larger ratio wins so the image covers both sides: a 100x200 viewport at scale 1
			// with a 50x50 image gives 2 and 4, so 4.
			m_img.m_scaleX = scaleX > scaleY ? scaleX : scaleY;
			m_img.m_scaleY = m_img.m_scaleX;

			m_img.m_degree = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
}
