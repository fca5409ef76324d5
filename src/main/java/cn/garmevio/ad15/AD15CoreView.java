/*
 * Customizes a CoreView2 touch editor: selection ignores two specific pendant images, touch-down
 * picks the edit target by operate mode, and after each move in mode 8 the target's box is clamped
 * inside the scaled viewport.
 */
package cn.garmevio.ad15;

import android.content.Context;
import android.view.MotionEvent;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;

import java.util.ArrayList;

import my.zaldeZo.R;

public class AD15CoreView extends CoreView2
{
	public AD15CoreView(Context context, int srcWidth, int srcHeight)
	{
		super(context, srcWidth, srcHeight);
	}

	@Override
	protected int GetSelectIndex(ArrayList<ShapeEx> arr, float x, float y)
	{
		// A hit is dropped to -1 when the pendant at that index carries either of two drawable ids
		// in m_ex, so those pendants can never be selected.
		int idx = super.GetSelectIndex(arr, x, y);
		if(idx >= 0)
		{
			if(((Integer)m_pendantArr.get(idx).m_ex).intValue() == R.drawable.ad15_02_pendant01_02 || ((Integer)m_pendantArr.get(idx).m_ex).intValue() == R.drawable.ad15_02_pendant02_02) idx = -1;
		}
		return idx;
	}

	@Override
	protected void Move(MotionEvent event)
	{
		// The base move runs first and the clamp corrects its result.
		super.Move(event);

		if(m_target != null)
		{
			switch(m_operateMode)
			{
				case 8:
				{
					//keep the target inside the scaled viewport
					float width = m_viewport.m_centerX * m_viewport.m_scaleX;
					float height = m_viewport.m_centerY * m_viewport.m_scaleY;
					float left = m_viewport.m_x + m_viewport.m_centerX - width;
					float top = m_viewport.m_y + m_viewport.m_centerY - height;
					float right = m_viewport.m_x + m_viewport.m_centerX + width;
					float bottom = m_viewport.m_y + m_viewport.m_centerY + height;

					if(m_target.m_x < left) m_target.m_x = left;
					if(m_target.m_y < top) m_target.m_y = top;
					// If the target is wider than the viewport, this later check wins and aligns
					// its right edge.
					if(m_target.m_x + m_target.m_w > right) m_target.m_x = right - m_target.m_w;
					if(m_target.m_y + m_target.m_h > bottom) m_target.m_y = bottom - m_target.m_h;
					break;
				}
			}
		}
	}

	@Override
	protected void EvenDown(MotionEvent event)
	{
		m_isTouch = true;
		m_isOddCtrl = false;
		// The base handler is not called, so the target is chosen only here.
		switch(m_operateMode)
		{
			case 1:
				m_target = m_origin;
				Init_ZM_Data(m_downX1, m_downY1, m_downX2, m_downY2);
				break;
			case 4:
				m_target = m_img;
				// Mode 4 skips gesture setup when there is no image.
				if(m_target != null)
				{
					Init_MRZ_Data(m_downX1, m_downY1, m_downX2, m_downY2);
				}
				break;
			case 8:
				m_target = null;
				UpdateUI();
				break;
			default:
				m_target = null;
		}
	}




}
