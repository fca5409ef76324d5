/*
 * Places the main photo so that it covers the whole frame. The bitmap is used as given, or built
 * by the callback when null. It is centred on the frame's centre and scaled evenly by the larger
 * of the width and height ratios.
 */
package cn.garmevio.ad13;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;

public class AD13View extends CoreView2 {

    public AD13View(Context context, int frW, int frH)
    {
        super(context, frW, frH);
    }

    @Override
    public void SetImg(Object info, Bitmap bmp) {
        m_img = new ShapeEx();
        if (bmp != null)
            m_img.m_bmp = bmp;
        else
            m_img.m_bmp = m_cb.MakeShowImg(info,m_origin.m_w,m_origin.m_h);
        m_img.m_w = m_img.m_bmp.getWidth();
        m_img.m_h = m_img.m_bmp.getHeight();
        m_img.m_centerX = m_img.m_w / 2.0f;
        m_img.m_centerY = m_img.m_h / 2.0f;
        m_img.m_x = (m_origin.m_centerX - m_img.m_centerX);
        m_img.m_y = (m_origin.m_centerY - m_img.m_centerY);
        float scaleX = m_origin.m_w / (float)m_img.m_w;
        float scaleY = m_origin.m_h / (float)m_img.m_h;
        m_img.m_scaleX = (scaleX > scaleY )?scaleX:scaleY;
        m_img.m_scaleY = m_img.m_scaleX;
        m_img.m_ex = info;
        m_img.DEF_SCALE = m_img.m_scaleX;
        // Zoom limits: the image may grow until its tighter side is twice the frame and shrink to
        // 0.3 of it. For example, a 600x800 frame and a 300x200 image give ratios 2 and 4, so the
        // default scale is 4, the maximum is min(4, 8) = 4 and the minimum is min(0.6, 1.2) = 0.6.
        scaleX = m_origin.m_w*2 / (float)m_img.m_w;
        scaleY = m_origin.m_h*2 / (float)m_img.m_h;
        m_img.MAX_SCALE = (scaleX > scaleY )?scaleY:scaleX;
        scaleX = m_origin.m_w*0.3f / (float)m_img.m_w;
        scaleY = m_origin.m_h*0.3f / (float)m_img.m_h;
        m_img.MIN_SCALE = (scaleX > scaleY )?scaleY:scaleX;
        UpdateViewport();
    }
}
