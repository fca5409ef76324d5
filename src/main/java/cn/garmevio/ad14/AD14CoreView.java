/*
 * Places each new pendant on the face instead of at a default spot. The pendant is centred on the
 * midpoint between the eyes, sized from the eye distance and tilted to the eye line. The eye
 * positions come from FaceDataV2.RAW_FACE_POS, which the page fills after face detection and
 * before pendants are added.
 */
package cn.garmevio.ad14;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.face.FaceDataV2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;

public class AD14CoreView extends CoreView2 {

    public AD14CoreView(Context context, int frW, int frH) {
        super(context, frW, frH);
    }

    @Override
    public int AddPendant(Object info, Bitmap bmp)
    {
        // Stays -1 when GetPendantIdleNum reports no free slot, in which case nothing is added;
        // otherwise it becomes the new pendant's index in m_pendantArr.
        int cur = -1;

        if(GetPendantIdleNum() > 0)
        {
            ShapeEx pendant = new ShapeEx();
            if(bmp != null)
            {
                pendant.m_bmp = bmp;
            }
            else
            {
                // When no bitmap is given, the callback builds one from info at frame size.
                pendant.m_bmp = m_cb.MakeShowPendant(info,m_origin.m_w,m_origin.m_h);
            }
            pendant.m_w = pendant.m_bmp.getWidth();
            pendant.m_h = pendant.m_bmp.getHeight();
            pendant.m_centerX = pendant.m_w/2.0f;
            pendant.m_centerY = pendant.m_h/2.0f;

            // Entries 4 to 7 of RAW_FACE_POS are scaled by the frame size, so they are read as
            // frame fractions for the left and right eye.
            float eyeLeftX = FaceDataV2.RAW_FACE_POS[4] * m_origin.m_w;
            float eyeLeftY = FaceDataV2.RAW_FACE_POS[5] * m_origin.m_h;
            float eyeRightX = FaceDataV2.RAW_FACE_POS[6] * m_origin.m_w;
            float eyeRightY = FaceDataV2.RAW_FACE_POS[7] * m_origin.m_h;

            //center the pendant between the eyes
            pendant.m_x = (eyeRightX - eyeLeftX) / 2 + eyeLeftX - pendant.m_w/2;
            pendant.m_y = (eyeRightY - eyeLeftY) / 2 + eyeLeftY - pendant.m_h/2;

            pendant.m_ex = info;

            // Both axes use the same horizontal eye distance, so the pendant keeps its aspect
            // ratio and is drawn about three times as wide as the eye gap. For example, eyes at x
            // 200 and 300 with a 150-wide pendant give 100 / 50 = 2, so it is drawn 300 wide.
            pendant.m_scaleX = (eyeRightX - eyeLeftX) / (float)(pendant.m_w/3);
            pendant.m_scaleY = (eyeRightX - eyeLeftX) / (float)(pendant.m_w/3);

            pendant.DEF_SCALE = pendant.m_scaleX;
            // MAX_SCALE lets the pendant grow until its tighter side is twice the frame. MIN_SCALE
            // shrinks the larger bitmap side to 10 pixels; a 150x100 pendant gets min(0.067, 0.1)
            // = 0.067.
            float scaleX = (m_origin.m_w*2) / (float)pendant.m_w;
            float scaleY = (m_origin.m_h*2) / (float)pendant.m_h;
            pendant.MAX_SCALE = (scaleX > scaleY )?scaleY:scaleX;
            scaleX = 10.0f / (float)pendant.m_w;
            scaleY = 10.0f / (float)pendant.m_h;
            pendant.MIN_SCALE = (scaleX > scaleY )?scaleY:scaleX;
            // The tilt is the eye line's slope turned into degrees, so level eyes give 0. atan
            // keeps the result between -90 and 90.
            pendant.m_degree = (float)Math.toDegrees(Math.atan((eyeRightY - eyeLeftY) / (eyeRightX - eyeLeftX)));
            m_pendantArr.add(pendant);
            // The pendant was appended last, so its index is size minus one.
            cur = m_pendantArr.size() - 1;
        }
        return cur;
    }
}
