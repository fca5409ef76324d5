/*
 * Builds a paged emoji keyboard. Emojis from SmileyParser are split into pages of 20 plus a delete
 * entry. Each page is a 7-column GridView with its own delete ImageView, collected in pageViews
 * and shown by a ViewPager through PageAdapter. Only one or two pages are built at start. When the
 * last built page is selected, a PageSelectTask runs on a new thread. Settled page changes, and
 * the initial state, send a message with what 1 and the page index to the main-looper handler.
 */
package com.velrivex.common.smiley;

import static com.velrivex.utils.CommonUtils.scaleBaseWidth;
import static com.velrivex.utils.CommonUtils.scaleWidth;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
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
import com.garnefen.circle.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class EmojiSmileyPage extends RelativeLayout {


    /**
     * Adapter for one page's emoji list. getItem returns the position, not the emoji, so click
     * handling has to look up the emoji elsewhere.
     */
    private class EmojiGridAdapter extends BaseAdapter {

        ArrayList<Emoji> emojis;

        public EmojiGridAdapter(Context context, ArrayList<Emoji> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is skipped instead of being passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }

        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only new cells are created; recycled cells are reused, and every cell is rebound to
            // the emoji at its position.
            if (view == null) {
                view = new EmojiItem(getContext());
            }
            ((EmojiItem) view).setEmoji(emojis.get(i));
            return view;
        }
    }


    /**
     * Full emoji list, loaded once during init and sliced into pages by getPageEmojis.
     */
    private Emoji[] emojis;

    /**
     * Page views in page order. PageAdapter counts and serves pages straight from this list, so
     * pages appended here appear only after notifyDataSetChanged.
     */
    private List<View> pageViews = new ArrayList<View>();

    private RelativeLayout contentLayout;

    private int columnCount = 7;

    private int rowCount = 3;

    /**
     * 3 rows of 7 give 21 cells, and one is kept for the delete entry, leaving 20 emojis per page.
     */
    private int pageSize = rowCount * columnCount - 1;

    /**
     * Total pages needed for all emojis, set by loadEmojis; it can exceed the number of pages
     * actually built.
     */
    int pageCount = 0;


    private ViewPager viewPager;

    PageAdapter pagerAdapter;


    /**
     * Updated only when the pager settles on a page.
     */
    private int currentPage = 0;


    private OnClickListener deleteClickListener = new EmojiPageClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);

    RelativeLayout pageStateLayout;

    private GridView gridView;

    public EmojiSmileyPage(Context context) {
        super(context);
        init(context);

    }

    SmileyActionListener onItemChooseListener;

    public void setOnItemChooseListener(SmileyActionListener smileyActionListener) {
        this.onItemChooseListener = smileyActionListener;
    }

    /**
     * Bound to the main looper, so its messages are handled on the UI thread even when they are
     * sent from another thread.
     */
    Handler handler = new EmojiPageHandler(this, Looper.getMainLooper());

    private void init(Context context) {
        setBackgroundColor(0xfffafafa);
        loadEmojis(context);
        RelativeLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, scaleBaseWidth(350));
        contentLayout = new RelativeLayout(context);
        contentLayout.setPadding(0, 0, 0, scaleBaseWidth(30));
        addView(contentLayout);
        RelativeLayout.LayoutParams pageParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleBaseWidth(360));
        pageParams.addRule(CENTER_HORIZONTAL);
        pageParams.topMargin = scaleBaseWidth(30);
        pagerAdapter = new PageAdapter();
        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.ctrls_viewpage);
        viewPager.setAdapter(pagerAdapter);
        contentLayout.addView(viewPager, pageParams);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Fills pageViews before the page-state layout is added; the notifyDataSetChanged call
        // below makes the pager show those pages.
        updatePages();
        RelativeLayout.LayoutParams pageStateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pageStateParams.addRule(ALIGN_PARENT_BOTTOM);
        pageStateParams.addRule(CENTER_HORIZONTAL);
        pageStateLayout = new RelativeLayout(context);
        pageStateLayout.setId(R.id.ctrls_pagestate);
        contentLayout.addView(pageStateLayout, pageStateParams);
        pagerAdapter.notifyDataSetChanged();

        // Initial message for page 0, in the same form that page settling sends later.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = 0;
        message.sendToTarget();

    }

    private void loadEmojis(Context context) {
        SmileyParser parser = new SmileyParser(context);
        emojis = parser.getEmojiSmileys();
        // For example, 45 emojis give 45 / 20 = 2 full pages and a remainder of 5, so pageCount is
        // 3; exactly 40 emojis give 2.
        int mod = emojis.length % pageSize;
        pageCount = emojis.length / pageSize + (mod != 0 ? 1 : 0);
        DebugLog.print("totalpage =" + pageCount);
        DebugLog.print("data.length =" + emojis.length);
    }

    private ArrayList<Emoji> getPageEmojis(int page) {
        ArrayList<Emoji> realEmojis = new ArrayList<Emoji>();
        // A page counts as full when (page + 1) * 20 fits in the array. It then holds 20 emojis
        // followed by the delete entry.
        if (emojis != null && (page + 1) * pageSize <= emojis.length) {//完全页
            for (int i = page * pageSize; i < pageSize * (page + 1); i++) {
                realEmojis.add(emojis[i]);
            }
            Emoji emo = new Emoji();
            emo.index = R.drawable.editpage_delete_smile_btn_out;
            emo.name = "delEmojiBtn";
            realEmojis.add(emo);
            return realEmojis;
        }
        // For a partial page, takes the tail from page * 20 to the end. With 45 emojis, page 2
        // holds indexes 40 to 44, then the delete entry. A page past the end holds only the delete
        // entry.
        for (int i = page * pageSize; i < emojis.length; i++) {
            realEmojis.add(emojis[i]);
        }

        // The delete entry carries a drawable index and a fixed name, and EmojiItem uses that name
        // to skip setting its image.
        Emoji emo = new Emoji();
        emo.index = R.drawable.editpage_delete_smile_btn_out;
        emo.name = "delEmojiBtn";
        realEmojis.add(emo);
        return realEmojis;
    }

    public void updatePages() {
        // Up to 20 emojis fit on one page. Otherwise only pages 0 and 1 are built here, however
        // large pageCount is. Each call appends to pageViews and does not clear it.
        if (emojis != null && emojis.length <= pageSize) {
            addPage(0);
        } else {
            for (int i = 0; i < 2; i++) {
                addPage(i);
            }
        }


    }

    /**
     * Builds page i as a grid with a delete button anchored bottom-right, and appends it to
     * pageViews. The gridView field ends up pointing at the most recently built grid.
     */
    void addPage(int i) {
        RelativeLayout rootView = new RelativeLayout(getContext());

        LayoutParams gvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView = new GridView(getContext());
        EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), getPageEmojis(i));
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(scaleBaseWidth(38));
        gridView.setGravity(Gravity.CENTER);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setSelector(R.drawable.list_items_selecter);
        // Every page shares the same item click listener and the same delete click listener.
        gridView.setOnItemClickListener(itemClickListener);

        rootView.addView(gridView, gvParams);
        ImageView delImageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(scaleBaseWidth(56), scaleBaseWidth(56));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.rightMargin = scaleWidth(28);
        lp.bottomMargin = scaleBaseWidth(115);
        delImageView.setImageResource(R.drawable.emoji_del_btn);
        delImageView.setOnClickListener(deleteClickListener);
        rootView.addView(delImageView, lp);

        pageViews.add(rootView);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        // The page this listener serves; PageSelectTask posts to its handler.
        final EmojiSmileyPage emojiPage = EmojiSmileyPage.this;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Only the settling state sends the page message, and it reports the item the pager is
            // settling on, as given by getCurrentItem.
            if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                currentPage = viewPager.getCurrentItem();
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = currentPage;
                message.sendToTarget();
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Fires when the selected page is the last one built and is not the first. For
            // example, with two pages built, selecting index 1 gives size 2 == 1 + 1 and 2 > 1.
            if (pageViews.size() == arg0 + 1 && arg0 + 1 > 1) {


                new Thread(new PageSelectTask(this, arg0)).start();

            }

        }
    }

    class EmojiItem extends RelativeLayout {

        public Emoji emoji;


        private ImageView iconView;


        public EmojiItem(Context context) {
            super(context);
            initView(context);
        }


        private void initView(Context context) {
            LayoutParams iconLayoutParams = new LayoutParams(scaleBaseWidth(56), scaleBaseWidth(56));
            iconLayoutParams.addRule(CENTER_IN_PARENT);
            iconView = new ImageView(context);
            addView(iconView, iconLayoutParams);
        }

        public void setEmoji(Emoji em) {
            this.emoji = em;
            // The delete entry and entries whose index is 0 get no image set here.
            if (emoji != null && emoji.index != 0 && ((!emoji.name.equals("delEmojiBtn")))) {
                iconView.setImageResource(emoji.index);
            }

        }
    }

    /**
     * Serves page views from pageViews by position, and uses each view itself as its page key.
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // Reflects pageViews only as of the last notifyDataSetChanged call seen by the pager.
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
            // The returned view is the key, and isViewFromObject matches it by identity.
            return pageViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }
}
