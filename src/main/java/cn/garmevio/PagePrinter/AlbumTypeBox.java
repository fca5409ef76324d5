/*
 * Splits a list of FrameItem entries into fixed-size grid pages shown in a pager. InitData reads
 * the public p_ sizing fields, derives how many items fit per row and column, decodes the two item
 * background bitmaps and installs ResBoxAdapter; SetData and UpdateData may only follow it. The
 * adapter turns the item count into a page count and fills each requested page from a pool of
 * ResPage views held by soft references, reusing pages that destroyItem has released. Items
 * forward taps and touches to the ControlCallback, and every pager update reports the page index
 * and count back to it.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ShareData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import my.zaldeZo.R;

public class AlbumTypeBox extends BaseBox
{
    /**
     * These drawable ids are decoded once in InitData, so changing them afterwards has no effect.
     */
    public int p_itemOutRes = R.drawable.photofactory_sp_bg_out;
    public int p_itemOverRes = R.drawable.photofactory_sp_bg_over;
    public int p_itemSize = ShareData.PxToDpi_hdpi(90);
    public int p_itemSizeH = ShareData.PxToDpi_hdpi(135);
    public int p_imgLeftPadding = ShareData.PxToDpi_hdpi(7);
    public int p_imgTopPadding = ShareData.PxToDpi_hdpi(7);
    public int p_imgRightPadding = ShareData.PxToDpi_hdpi(9);
    public int p_imgBottomPadding = ShareData.PxToDpi_hdpi(9);
    public int p_hGap = (int) (ShareData.m_resScale * 20);
    public int p_vGap = (int) (ShareData.m_resScale * 20);
    public int p_pageLeftPadding = 0;
    public int p_pageTopPadding = 0;
    public int p_pageRightPadding = 0;
    public int p_pageBottomPadding = 0;

    protected int m_frW;
    protected int m_frH;

    protected int m_maxHCount; //横向放置的个数
    protected int m_maxVCount; //纵向放置的个数
    protected int m_myHGap; //纵向放置时的水平间距
    protected ArrayList<?> m_resArr; //资源包列表
    /**
     * Soft references let unused pages be reclaimed under memory pressure; instantiateItem prunes
     * the cleared entries.
     */
    protected ArrayList<SoftReference<ResPage>> m_pageArr; //页面索引集合
    protected PagerAdapter m_pagerAdapter; //页适配器
    protected ControlCallback m_ctrlInterface; //控制接口
    protected Bitmap m_outBkBmp;
    protected Bitmap m_overBkBmp;

    protected View.OnClickListener m_clickListener;
    protected View.OnTouchListener m_touchListener;

    public AlbumTypeBox(Context context, int frW, int frH, ControlCallback cb)
    {
        super(context);
        m_ctrlInterface = cb;
        m_frW = frW;
        m_frH = frH;
    }

    @Override
    public void InitData()
    {
        InitData(new ResBoxAdapter());
    }

    protected void InitData(PagerAdapter adapter)
    {
        InitSize();

        // Decoded once here and passed unchanged with every OnItemDown and OnItemUp call.
        m_outBkBmp = BitmapFactory.decodeResource(getResources(), p_itemOutRes);
        m_overBkBmp = BitmapFactory.decodeResource(getResources(), p_itemOverRes);

        // Without a callback both listeners stay null, so the items built later get no click or
        // touch handling.
        if(m_ctrlInterface != null)
        {
            m_clickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    m_ctrlInterface.OnItemClick((Item) v);
                }
            };

            m_touchListener = new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Multi-pointer events are ignored. ACTION_DOWN reports a press, MOVE is
                    // skipped, and any other action, such as up or cancel, reports a release.
                    if(event.getPointerCount() == 1)
                    {
                        switch(event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                m_ctrlInterface.OnItemDown((Item) v, m_outBkBmp, m_overBkBmp);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            default:
                                m_ctrlInterface.OnItemUp((Item) v, m_outBkBmp, m_overBkBmp);
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after a tap.
                    return false;
                }
            };
        }

        m_pageArr = new ArrayList<SoftReference<ResPage>>();
        m_pagerAdapter = adapter;
        setAdapter(adapter);
    }

    /**
     * Derives the grid from the frame size. Take a 720 by 980 frame with no page padding, items
     * 150 wide and 180 high, and both gaps 20. Then 720 / 170 gives 4 columns and 980 / 200 gives
     * 4 rows. Since (150 + 20) * 4 + 150 = 830 fits in 980, a fifth row is added, using the same
     * row pitch AutoLayout steps by. The spare width (720 - 600) / 4 gives m_myHGap 30. The frame
     * must hold at least one column, or the last division is by zero.
     */
    protected void InitSize()
    {
        //水平放置个数
        m_maxHCount = (m_frW - p_pageLeftPadding - p_pageRightPadding) / (p_itemSize + p_hGap);
        //垂直方向的个数
        m_maxVCount = (m_frH - p_pageTopPadding - p_pageBottomPadding) / (p_itemSizeH + p_vGap);
        //纵向放置个数时，判断末尾是否还能放置物料，如果可以则垂直放置个数自动+1
        if((p_itemSize + p_vGap) * m_maxVCount + p_itemSize <= m_frH - p_pageTopPadding - p_pageBottomPadding) m_maxVCount++;

        //纵向放置时的水平间距
        m_myHGap = (m_frW - p_pageLeftPadding - p_pageRightPadding - m_maxHCount * p_itemSize) / m_maxHCount;
    }

    @Override
    public void SetData(ArrayList<?> arr)
    {
        // Unlike UpdateData, this also jumps back to page 0.
        UpdateData(arr);
        setCurrentItem(0);
    }

    @Override
    public void UpdateData(ArrayList<?> arr)
    {

        // m_resArr only ever holds this class's own copy, so clearing it never touches a caller's
        // list.
        if(m_resArr != null)
        {
            m_resArr.clear();
            m_resArr = null;
        }

        ArrayList<Object> resArr = new ArrayList<Object>();
        // A null arr throws here; the copy keeps later changes to the caller's list away from the
        // pages.
        resArr.addAll(arr);
        m_resArr = resArr;

        UpdateUI();
    }

    public void UpdateUI()
    {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every attached page from
        // the new list.
        m_pagerAdapter.notifyDataSetChanged();
    }

    protected class ResBoxAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            int count = 0;
            if(m_resArr != null)
            {
                // Pages needed for all items, rounded up: 25 items at 20 per page gives 2, and an
                // empty list gives 0.
                count = (int) Math.ceil(m_resArr.size() / (float) (m_maxHCount * m_maxVCount));
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            if(object instanceof ResPage)
            {
                // ClearAll marks the page unused so instantiateItem can hand it out again.
                container.removeView((ResPage) object);
                ((ResPage) object).ClearAll();
            }
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager destroy and re-create each page on
            // notifyDataSetChanged, so pages always show the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ResPage page = null;
            // Finds the first live page not in use, dropping cleared soft references on the way.
            // After a removal, i and len step back so the next entry is not skipped. page is reset
            // to null after each in-use page, so it is non-null only when a free one was found.
            int len = m_pageArr.size();
            for(int i = 0; i < len; i++)
            {
                page = m_pageArr.get(i).get();
                if(page == null)
                {
                    m_pageArr.remove(i);
                    i--;
                    len--;
                }
                else
                {
                    if(!page.m_isUse)
                    {
                        break;
                    }
                    page = null;
                }
            }

            if(page == null)
            {
                page = new ResPage(getContext());
                m_pageArr.add(new SoftReference(page));
            }
            // Each page starts at position times the page capacity; page 1 at 20 items per page
            // starts at index 20.
            page.SetData(m_resArr, (m_maxHCount * m_maxVCount * position));
            container.addView(page);
            return page;
        }

        @Override
        public void startUpdate(ViewGroup container)
        {
            // Every pager update reports the current page and page count when a callback is set.
            if(m_ctrlInterface != null)
            {
                m_ctrlInterface.UpdatePageNum(getCurrentItem(), getCount());
            }
            super.startUpdate(container);
        }
    }

    /**
     * A single grid page whose Items are created once and reused; m_isUse is true while the
     * adapter has it attached.
     */
    public class ResPage extends FrameLayout
    {
        protected ArrayList<Item> m_itemArr;

        public boolean m_isUse;

        protected int m_showCount;

        public ResPage(Context context)
        {
            super(context);
            InitData();
        }

        protected void InitData()
        {
            m_itemArr = new ArrayList<Item>();
            Item item;
            // The pool size is fixed from the grid counts at the time the page is constructed.
            int maxCount = m_maxHCount * m_maxVCount;
            for(int i = 0; i < maxCount; i++)
            {
                item = new Item(getContext());
                item.setOnClickListener(m_clickListener);
                item.setOnTouchListener(m_touchListener);
                m_itemArr.add(item);
            }
            m_isUse = false;
        }

        public void SetData(ArrayList<?> arr, int startIndex)
        {
            // m_isUse is set even when no items fall on this page, so an empty page still counts
            // as taken.
            removeAllViews();
            m_isUse = true;
            m_showCount = 0;

            // With 25 items, 20 per page and startIndex 20, len is 5 and five items are filled.
            int len = arr.size() - startIndex;
            if(len > 0)
            {
                if(len > m_maxHCount * m_maxVCount)
                {
                    m_showCount = m_maxHCount * m_maxVCount;
                }
                else
                {
                    m_showCount = len;
                }

                Item itemUi;
                FrameItem item;
                for(int i = 0; i < m_showCount; i++)
                {
                    itemUi = m_itemArr.get(i);
                    // Every element must be a FrameItem, or this cast throws ClassCastException.
                    item = (FrameItem) arr.get(i + startIndex);
                    itemUi.SetData(item);
                }

                AutoLayout();
            }
        }

        /**
         * Places the first m_showCount items row by row, left to right. Each row starts half of
         * m_myHGap in from the left padding, splitting the spare width around the items. With
         * m_myHGap 30 and items 150 wide, x runs 15, 195, 375, 555. Rows advance by p_vGap +
         * p_itemSize.
         */
        private void AutoLayout()
        {
            int y = p_pageTopPadding;

            int index = 0;
            int x;
            FrameLayout.LayoutParams fl;
            Item itemUi;
            for(int i = 0; i < m_maxVCount; i++)
            {
                if(index < m_showCount)
                {
                    x = p_pageLeftPadding + m_myHGap / 2;
                    for(int j = 0; j < m_maxHCount; j++)
                    {
                        if(index < m_showCount)
                        {
                            fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSizeH);
                            fl.gravity = Gravity.LEFT | Gravity.TOP;
                            fl.leftMargin = x;
                            fl.topMargin = y;
                            itemUi = m_itemArr.get(index);
                            itemUi.setLayoutParams(fl);
                            addView(itemUi);

                            index++;
                            x += m_myHGap + p_itemSize;
                        }
                        else
                        {
                            break;
                        }
                    }
                    y += p_vGap + p_itemSize;
                }
                else
                {
                    break;
                }
            }
        }

        public void ClearAll()
        {
            removeAllViews();
            m_isUse = false;
        }
    }

    public class Item extends FrameLayout
    {
        public FrameItem m_info;
        protected ImageView m_img;

        public Item(Context context)
        {
            super(context);
            InitData();
        }

        /**
         * The image is a p_itemSize square centred in the item, whose own size AutoLayout sets to
         * p_itemSize by p_itemSizeH; the padding insets the picture within the image's background.
         */
        protected void InitData()
        {
            m_img = new ImageView(getContext());
            m_img.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
            m_img.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSize);
            fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            m_img.setLayoutParams(fl);
            addView(m_img);
        }

        public void SetData(FrameItem info)
        {
            m_info = info;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = true;
            // thumb is read as a drawable resource id through Integer.valueOf.
            m_img.setImageDrawable(getResources().getDrawable(Integer.valueOf(m_info.thumb)));
        }

        /**
         * A null bitmap clears the background to transparent.
         */
        public void SetBk(Bitmap bkBmp)
        {
            if(bkBmp != null)
            {
                m_img.setBackgroundDrawable(new BitmapDrawable(getResources(), bkBmp));
            }
            else
            {
                m_img.setBackgroundColor(0x00000000);
            }
        }

        public void ClearAll()
        {
            m_img.setImageBitmap(null);
            m_info = null;
        }
    }

    /**
     * Receives calls from the item listeners installed in InitData and from
     * ResBoxAdapter.startUpdate.
     */
    public static interface ControlCallback
    {
        public void OnItemClick(Item item);

        public void OnItemDown(Item item, Bitmap outBk, Bitmap overBk);

        public void OnItemUp(Item item, Bitmap outBk, Bitmap overBk);

        public void UpdatePageNum(int index, int pageNum);
    }
}
