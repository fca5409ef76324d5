/*
 * Shows emojis in a swipeable pager of grids, seven columns by three rows, and each page ends with
 * a delete button. loadEmojis reads the emojis from SmileyParser and computes the page count.
 * refreshPages builds only the first one or two grids into pageViews, which EmojiPagerAdapter
 * serves to the ViewPager. When a page settles, a message with its index goes to
 * EmojiIndicatorHandler on the main looper. Selecting the last loaded page starts a
 * SendMessageTask on a new thread.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class EmojiPage extends RelativeLayout {

    private RelativeLayout pagerContainer;
    RelativeLayout pageIndicator;
    private GridView currentGrid;
    private ViewPager viewPager;
    EmojiPagerAdapter pagerAdapter;
    private Emoji[] emojiData;
    /**
     * Shared list of page grids; EmojiPagerAdapter takes its count and positions straight from
     * this list.
     */
    private List<View> pageViews = new ArrayList<View>();

    private int columns = 7;
    private int rows = 3;
    /**
     * One cell per page is kept for the delete button, so 7 × 3 − 1 = 20 emojis fit on each page.
     */
    private int pageSize = columns * rows - 1;

    int pageCount = 0;

    private int currentPage = 0;

    OnItemChooseListener itemChooseListener;

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.itemChooseListener = listener;
    }

    public EmojiPage(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        setBackgroundColor(0xFFFFFFFF);

        // This must run before refreshPages, which reads emojiData and dereferences it on the
        // multi-page path.
        loadEmojis(context);

        RelativeLayout.LayoutParams boParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(300));


        pagerContainer = new RelativeLayout(context);
        pagerContainer.setPadding(0, 0, 0, CommonUtils.scaleWidth(20));
        addView(pagerContainer);

        RelativeLayout.LayoutParams pgLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                CommonUtils.scaleWidth(254));
        pgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pgLayoutParams.topMargin = CommonUtils.scaleWidth(20);

        pagerAdapter = new EmojiPagerAdapter();
        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.ctrls_viewpage);
        viewPager.setAdapter(pagerAdapter);
        pagerContainer.addView(viewPager, pgLayoutParams);

        viewPager.setOnPageChangeListener(new PageChangeListener());


        // The grids are added after the adapter was set, so the notifyDataSetChanged call below is
        // what makes the pager pick them up.
        refreshPages();

        pgLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                CommonUtils.scaleWidth(15));
        pgLayoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());
        pgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        pageIndicator = new RelativeLayout(context);
        pageIndicator.setId(R.id.ctrls_pagestate);
        pagerContainer.addView(pageIndicator, pgLayoutParams);

        pagerAdapter.notifyDataSetChanged();

        // Posts page index 0 as arg1 of a what-1 message. sendToTarget queues it on the main
        // looper, so it is handled after initView returns.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 0;
        msg.sendToTarget();
    }

    private void loadEmojis(Context context) {

        SmileyParser parser = new SmileyParser(context);

        emojiData = parser.getEmojiSmileys();

        // Ceiling division: 45 emojis give 45 / 20 = 2 full pages plus 1 for the remaining 5, so 3
        // pages, while 40 emojis give exactly 2.
        pageCount = emojiData.length / pageSize + (emojiData.length % pageSize == 0 ? 0 : 1);
        DebugLog.print("totalpage =" + pageCount);
        DebugLog.print("data.length =" + emojiData.length);
    }


    /**
     * Returns one page's emojis followed by the delete entry. A full page takes 20 entries;
     * otherwise the page takes the tail from pageIndex × 20 to the end. Example with 45 emojis and
     * page 2: (2+1) × 20 = 60 > 45, so entries 40 to 44 plus the delete entry, 6 items in all.
     */
    private ArrayList<Emoji> buildPageItems(int pageIndex) {

        ArrayList<Emoji> items = new ArrayList<Emoji>();

        if (emojiData != null && (pageIndex + 1) * this.pageSize <= emojiData.length) {
            for (int i = 0 + pageIndex * this.pageSize; i < pageSize * (pageIndex + 1); i++) {
                items.add(emojiData[i]);
            }
            Emoji delBtn = new Emoji();
            delBtn.index = R.drawable.editpage_delete_smile_btn_out;
            delBtn.name = "delEmojiBtn";
            items.add(delBtn);
        } else {
            // If pageIndex × 20 is past the end of the data, this loop adds nothing and the page
            // holds only the delete entry.
            for (int i = pageIndex * this.pageSize; i < emojiData.length; i++) {
                items.add(emojiData[i]);
            }
            Emoji delBtn = new Emoji();
            delBtn.index = R.drawable.editpage_delete_smile_btn_out;
            delBtn.name = "delEmojiBtn";
            items.add(delBtn);
        }
        return items;

    }


    /**
     * Field initializers run before the constructor body, so the grids built during initView
     * already get a non-null listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);

    /**
     * With 20 or fewer emojis one grid is built; otherwise only grids 0 and 1 are built, whatever
     * pageCount is. Each call appends to pageViews and does not replace its contents.
     */
    public void refreshPages() {

        if (emojiData != null && emojiData.length <= pageSize) {
            addGrid(0);

        } else {
            addGrid(0);
            addGrid(1);
        }
    }


    /**
     * After this call currentGrid points to the grid that was added most recently.
     */
    void addGrid(int pageIndex) {

        currentGrid = new GridView(getContext());

        EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), buildPageItems(pageIndex));
        currentGrid.setAdapter(adapter);
        currentGrid.setNumColumns(columns);
        currentGrid.setVerticalSpacing(CommonUtils.scaleWidth(20));
        currentGrid.setGravity(Gravity.CENTER);
        currentGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        currentGrid.setBackgroundColor(0x00000000);
        currentGrid.setSelector(R.drawable.list_items_selecter);

        pageViews.add(currentGrid);
        currentGrid.setOnItemClickListener(itemClickListener);


    }


    /**
     * Bound to the main looper, so its messages are handled on the UI thread even when they are
     * sent from another thread.
     */
    Handler handler = new EmojiIndicatorHandler(this,
            Looper.getMainLooper());

    class EmojiPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * Inserts the stored grid as child 0 of the pager and returns the same view as the page
         * key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
            return pageViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    private class EmojiGridAdapter extends BaseAdapter {

        ArrayList<Emoji> items;

        public EmojiGridAdapter(Context context, ArrayList<Emoji> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            // Returns the position itself, not the Emoji at that position.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            EmojiItem item = null;
            if (convertView == null) {
                item = new EmojiItem(getContext());
            } else {
                // A recycled convertView is reused and gets the new emoji through setEmoji.
                item = (EmojiItem) convertView;
            }
            item.setEmoji(items.get(position));
            return item;

        }

        /**
         * Null observers are skipped before the call reaches BaseAdapter.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    class EmojiItem extends RelativeLayout {

        private ImageView emojiView;
        public Emoji emoji;

        public EmojiItem(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            RelativeLayout.LayoutParams bo = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bo.addRule(RelativeLayout.CENTER_IN_PARENT);
            emojiView = new ImageView(context);
            addView(emojiView, bo);
        }

        public void setEmoji(Emoji emoji) {
            this.emoji = emoji;

            // The delete entry is recognised by its name and drawn as a background. Any entry with
            // a non-zero index needs a non-null name, because equals is called on it. A null entry
            // or an index of 0 leaves the view's image unchanged.
            if (emoji != null && emoji.index != 0 && emoji.name.equals("delEmojiBtn")) {
                emojiView.setBackgroundResource(R.drawable.emoji_del_btn);
            } else if (emoji != null && emoji.index != 0) {
                emojiView.setImageResource(emoji.index);
            }
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        final EmojiPage emojiPage = EmojiPage.this;

        private PageChangeListener() {
        }

        /**
         * When scrolling starts to settle, reads the current item and posts it as arg1 of a what-1
         * message, the same form initView uses for page 0.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State==2的时候表示滑动到了结束位置
            if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                currentPage = viewPager.getCurrentItem();
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = currentPage;
                msg.sendToTarget();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // nothing to do
        }

        @Override
        public void onPageSelected(int page) {
            // True only when the selected page is the last grid in pageViews and more than one
            // grid exists; with grids 0 and 1 loaded, selecting page 1 qualifies.
            if (pageViews.size() == page + 1 && page + 1 > 1) {
                // Each time the condition holds, a new thread runs a SendMessageTask with this
                // listener and the page index.
                new Thread(new SendMessageTask(this, page)).start();
            }
        }
    }

    public interface OnItemChooseListener {

        void onItemChosen(Emoji item);

        void onClose();
    }
}
