/*
 * Scrollable box of material items whose cells show selection and download state. ItemBoxView
 * supplies BoxItem cells to ItemBoxV3 through NewItem, exposes the base lists of item info and
 * pages, and stops touch scrolling while locked. Each BoxItem reads a BoxItemInfo in SetData,
 * tints its background by isChosen, and shows a centred downloading icon or a corner finish or
 * fail badge by status. setStatus writes the status back into the info, so the badge returns when
 * the cell is bound again. resetItemStatus walks the softly held pages and clears each live cell.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ItemBoxV3;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import my.zaldeZo.R;

public class ItemBoxView extends ItemBoxV3 {
    /**
     * While true, onTouchEvent consumes every touch without passing it to the base class, so the
     * box cannot scroll.
     */
    private   boolean m_lockScroll = false;
    public ItemBoxView(Context context, int frW, int  frH)
    {
        super(context, frW, frH);
    }

    @Override
    public Item NewItem() {
        return new BoxItem(getContext());
    }

    /**
     * Hands out the base class's list itself, so changes made through it reach the box.
     */
    public ArrayList<?> getAllItemInfo(){
        return m_resArr;
    };

    /**
     * Pages are held by soft reference, so an entry's get() can return null once its page has been
     * reclaimed.
     */
    public ArrayList<SoftReference<ItemPage>> getItemPage(){
        return m_pageArr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(m_lockScroll) {
            return true;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    public void setLockScroll(boolean lock){
        m_lockScroll = lock;
    }

    public void resetItemStatus(){
        // Nothing to reset before any page exists.
        if(m_pageArr == null || m_pageArr.size() == 0)
        {
            return;
        }
        for(int i = 0; i < m_pageArr.size(); i++)
        {
            // Reclaimed pages are skipped; only items of pages still held are reset.
            if(m_pageArr.get(i).get() != null)
            {
                ArrayList<Item> itemArray = m_pageArr.get(i).get().GetItemArr();
                if(itemArray != null && itemArray.size() > 0) {
                    for (Item item : itemArray){
                        // setStatus(-1) hides both badges and also stores -1 in the item's info,
                        // so a later SetData keeps the cell cleared.
                        if(item != null)
                        {
                            ((BoxItem)item).setBackgroundColor(false);
                            ((BoxItem)item).setStatus(-1);
                        }
                    }
                }
            }
        }
    }
    /**
     * Starts unchosen with status -1, which matches no BoxItem status, so a fresh item shows no
     * badge.
     */
    public static class BoxItemInfo extends ItemInfo
    {
        public boolean isChosen = false;
        public int status = -1;
    }

    public class BoxItem extends Item
    {
        public static final int STATUS_DOWNLOAD = 0;
        public static final int STATUS_OK = 1;
        public static final int STATUS_FAIL = 2;
        private ImageView m_downloading;
        private ImageView m_finish;
        public BoxItem(Context context)
        {
            super(context);
        }
        @Override
        protected void Init()
        {
            super.Init();
            if(def_bk_out_color != 0)
            {
                setBackgroundColor(def_bk_out_color);
            }
            {
                // The icon side is half the smaller of the default cell width and height; for
                // example 120 by 100 gives a 50 by 50 icon.
                int def_bk_w = ItemBoxView.this.def_bk_w;
                def_bk_w = (def_bk_w <= def_bk_h) ? def_bk_w : def_bk_h;
                m_downloading = new ImageView(getContext());
                m_downloading.setScaleType(ImageView.ScaleType.CENTER_CROP);
                m_downloading.setImageResource(R.drawable.frameupdate_downloading);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(def_bk_w / 2, def_bk_w / 2);
                fl.gravity = Gravity.CENTER;
                m_downloading.setLayoutParams(fl);
                addView(m_downloading);
                // Stays hidden until setStatus reports a download.
                m_downloading.setVisibility(GONE);
            }
            {
                int def_bk_w = ItemBoxView.this.def_bk_w;
                def_bk_w = (def_bk_w <= def_bk_h) ? def_bk_w : def_bk_h;
                m_finish = new ImageView(getContext());
                m_finish.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(def_bk_w / 2, def_bk_w / 2);
                // The badge sits in the top-right corner at the same size as the download icon;
                // its image is chosen in setStatus.
                fl.gravity = Gravity.TOP | Gravity.RIGHT;
                m_finish.setLayoutParams(fl);
                addView(m_finish);
                m_finish.setVisibility(GONE);
            }

        }

        @Override
        public void SetData(ItemInfo info)
        {
            super.SetData(info);
            // A null info leaves the previous tint and badge as they were.
            if(info != null) {
                setBackgroundColor(((BoxItemInfo) info).isChosen);
                setStatus(((BoxItemInfo) m_info).status);
            }
        }

        /**
         * 设置背景色
         * @param isChosen
         */
        public void setBackgroundColor(boolean isChosen){
            // A zero colour is skipped, leaving the current background in place.
            if(isChosen && def_bk_over_color != 0)
            {
                setBackgroundColor(def_bk_over_color);
            }
            else if(!isChosen && def_bk_out_color != 0)
            {
                setBackgroundColor(def_bk_out_color);
            }
        }

        public void setStatus(int status){
            if(m_info != null)
            {
                ((BoxItemInfo)m_info).status = status;
            }
            // Both views are hidden first, so any status other than 0, 1 or 2, such as -1, shows
            // neither.
            m_finish.setVisibility(GONE);
            m_downloading.setVisibility(GONE);
            switch (status) {
                case BoxItem.STATUS_DOWNLOAD:
                    m_downloading.setVisibility(VISIBLE);
                    break;
                case BoxItem.STATUS_OK:
                    // Success and failure share the corner view; only the image differs.
                    m_finish.setImageResource(R.drawable.frameupdate_finish);
                    m_finish.setVisibility(VISIBLE);
                    break;
                case BoxItem.STATUS_FAIL:
                    m_finish.setImageResource(R.drawable.frameupdate_fail);
                    m_finish.setVisibility(VISIBLE);
                    break;
            }
        }
    }
}
