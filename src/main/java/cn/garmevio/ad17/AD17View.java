/*
 * Specializes CoreView2 so the photo layer starts centred on the origin shape and scaled to cover
 * it, with zoom limits tied to the origin's size.
 */
package cn.garmevio.ad17;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;

public class AD17View extends CoreView2 {


	public AD17View(Context context, int frW, int frH) {
		super(context, frW, frH);
	}


	
	@Override
	public void SetImg(Object info, Bitmap bmp)
	{
		m_img = new ShapeEx();
		if(bmp != null)
		{
			m_img.m_bmp = bmp;
		}
		else
		{
			// With no bitmap given, the image is built through the callback at the origin's size.
			m_img.m_bmp = m_cb.MakeShowImg(info, m_origin.m_w, m_origin.m_h);
		}
		m_img.m_w = m_img.m_bmp.getWidth();
		m_img.m_h = m_img.m_bmp.getHeight();
		
		m_img.m_centerX = (float)m_img.m_w / 2;
		m_img.m_centerY = (float)m_img.m_h / 2;
		
		m_img.m_x = m_origin.m_centerX - m_img.m_centerX;
		m_img.m_y = m_origin.m_centerY - m_img.m_centerY;
		
		float scale_w = (float)m_origin.m_w / m_img.m_w;
		float scale_h = (float)m_origin.m_h / m_img.m_h;
		
		// Taking the larger ratio covers the origin: origin 720x960 and image 1000x1000 give 0.72
		// and 0.96, so 0.96.
		m_img.m_scaleX = scale_w > scale_h ? scale_w : scale_h; 
		m_img.m_scaleY = m_img.m_scaleX;
		
		m_img.m_ex = info;
		
		m_img.DEF_SCALE = m_img.m_scaleX;
		
		scale_w = (float)(m_origin.m_w * 2) / m_img.m_w;
		scale_h = (float)(m_origin.m_h * 2) / m_img.m_h;
		// Maximum is the smaller ratio at twice the origin size and minimum the smaller at 0.3
		// times; with that example, 1.44 and 0.216.
		m_img.MAX_SCALE = scale_w > scale_h ? scale_h : scale_w;
		
		scale_w = (m_origin.m_w * 0.3f) / m_img.m_w;
		scale_h = (m_origin.m_h * 0.3f) / m_img.m_h;
		m_img.MIN_SCALE = scale_w > scale_h ? scale_h : scale_w;
		
		this.UpdateViewport();
	}

}
