/*
 * Extends FastItemList so that items marked as locked get a lock image drawn over their top-right
 * corner after normal drawing. Lock and Unlock set the flag on the item found by uri and then
 * redraw. The lock bitmap is decoded from def_lock_res the first time it is needed and kept until
 * ClearAll recycles it.
 */
package tian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.garmevio.tsv.FastHSVCore;
import cn.garmevio.tsv.FastItemList;

public class FastLockItemList extends FastItemList {
    /**
     * Zero turns the lock overlay off. A new value has no effect once the bitmap is cached, until
     * ClearAll clears it.
     */
    public int def_lock_res = 0;

    protected Bitmap m_lockBmp;

    /**
     * Only items created as this subclass can carry the lock flag; other items are drawn without
     * it.
     */
    public static class ItemInfo extends FastItemList.ItemInfo
    {
        public boolean m_isLock = false;
    }

    public FastLockItemList(Context context) {
        super(context);
    }

    public FastLockItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastLockItemList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void DrawItem(Canvas canvas, int tag, FastHSVCore.ItemInfo src) {
        super.DrawItem(canvas, tag, src);

        if(src instanceof ItemInfo)
        {
            ItemInfo item_info = (ItemInfo)src;
            if(item_info.m_isLock)
            {
                if(def_lock_res != 0)
                {
                    if(m_lockBmp == null)
                    {
                        m_lockBmp = BitmapFactory.decodeResource(this.getResources(), def_lock_res);
                    }
                    if(m_lockBmp != null)
                        canvas.drawBitmap(m_lockBmp, def_item_width - m_lockBmp.getWidth(), 0, null);
                }
            }
        }
    }
    @Override
    public void ClearAll() {
        super.ClearAll();

        if(m_lockBmp != null)
        {
            m_lockBmp.recycle();
            m_lockBmp = null;
        }
    }

    public void Lock(int uri)
    {
        // The cast throws ClassCastException if the uri maps to a plain FastItemList.ItemInfo. A
        // null result is skipped, but invalidate still runs.
        ItemInfo item_info = (ItemInfo)GetItemInfoByUri(uri);
        if(item_info != null)
            item_info.m_isLock = true;

        invalidate();
    }
    public void Unlock(int uri)
    {
        ItemInfo item_info = (ItemInfo)GetItemInfoByUri(uri);
        if(item_info != null)
            item_info.m_isLock = false;

        invalidate();
    }
}
