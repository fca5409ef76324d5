/*
 * Extends CoreView2 so that a touch-down inside one of a set of rectangular regions picks a
 * pendant and reports it to a callback, instead of taking the base view's touch handling. The
 * regions come from setM_pendentInfos, and each PendantInfo maps a rectangle to a pendant index.
 * Once the callback has been told, a later changePendantColor call with a drawable resource id
 * replaces the remembered pendant's bitmap and redraws the view.
 */
package cn.garmevio.ad56;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;

import java.util.ArrayList;

public class AD56CoreViewV3 extends CoreView2 {

    protected ArrayList<PendantInfo> m_pendentInfos;
    /**
     * Stays -1 until a touch hits a region while a callback is set; while it is -1,
     * changePendantColor does nothing.
     */
    protected int m_currentIndex = -1;
    protected changeColorCallBack m_changeColorCallBack;

    public AD56CoreViewV3(Context context, int frW, int frH) {
        super(context, frW, frH);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean out;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hit consumes the down event even with no callback, so the base view never sees
                // it, but the index is remembered only when a callback exists.
                int index = isChoosePendant(event.getX(), event.getY());
                if (index >= 0) {
                    out = true;
                    if (m_changeColorCallBack != null) {
                        m_currentIndex = index;
                        m_changeColorCallBack.changeColor(index);
                    }
                } else {
                    out = super.dispatchTouchEvent(event);
                }
                break;
            default:
                out = super.dispatchTouchEvent(event);
                break;
        }
        return out;
    }

    /**
     * A null argument is ignored and the previous list is kept.
     */
    public void setM_pendentInfos(ArrayList<PendantInfo> pendentInfos) {
        if (pendentInfos != null) {
            m_pendentInfos = pendentInfos;
        }
    }

    public void setM_changeColorCallBack(changeColorCallBack changeColorCallBack) {
        if (changeColorCallBack != null) {
            m_changeColorCallBack = changeColorCallBack;
        }
    }

    @Override
    public int AddPendant2(ShapeEx item) {
        int out = super.AddPendant2(item);
        // Passes -1 to SetSelPendant after each add, then returns the base class's result.
        SetSelPendant(-1);
        return out;
    }

    public void changePendantColor(int res) {
        // A res of -1 is skipped, as is a call made before any pendant has been chosen.
        if (res != -1 && m_currentIndex > -1 && m_pendantArr != null && m_pendantArr.get(m_currentIndex) != null) {
            if (m_pendantArr.get(m_currentIndex).m_bmp != null) {
                // The old bitmap is recycled and cleared before the new resource is decoded; m_ex
                // then records which resource id is in use.
                m_pendantArr.get(m_currentIndex).m_bmp.recycle();
                m_pendantArr.get(m_currentIndex).m_bmp = null;
            }
            m_pendantArr.get(m_currentIndex).m_bmp = BitmapFactory.decodeResource(getResources(), res);
            m_pendantArr.get(m_currentIndex).m_ex = res;
            UpdateUI();
        }
    }

    protected int isChoosePendant(float x, float y) {
        int out = -1;
        int x2 = (int) x;
        int y2 = (int) y;
        // Regions are tested in list order and the first match wins; its stored index is returned,
        // not its list position. A touch at (10.7, 5.2) is truncated to (10, 5) before testing.
        for (int i = 0; i < m_pendentInfos.size(); i++) {
            if (m_pendentInfos.get(i).isChoose(x2, y2)) {
                out = m_pendentInfos.get(i).index;
                break;
            }
        }
        return out;
    }

    /**
     * Implemented by the owner to react when a pendant region is touched, typically by calling
     * changePendantColor.
     */
    interface changeColorCallBack {
        void changeColor(int index);
    }

    static class PendantInfo {
        int index;
        int x1, x2, y1, y2;
        int m_w;
        int m_h;
        float m_scale;

        public PendantInfo() {
        }

        /**
         * Bounds are inclusive on every side: with x1 = 0 and x2 = 100, a point at x = 100 still
         * counts as inside.
         */
        public boolean isChoose(int x, int y) {
            boolean out = false;
            if (x >= x1 && x <= x2) {
                if (y >= y1 && y <= y2) {
                    out = true;
                }
            }
            return out;
        }
    }
}
