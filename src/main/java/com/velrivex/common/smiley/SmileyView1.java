/*
 * Emoji panel that inflates view_smiley1 and wires up its ViewPager, SmileyBottomBar and dots row.
 * setData flattens every category's emojis into emojis, builds one page per category and hands the
 * categories to the bottom bar. Page 0 is an EmojiSmileyPage; the other pages are
 * SmileyViewPagerItem grids that stay empty until loadPage fills them. Helper listeners
 * (ViewPagerPageListener, BottomBarImageListener and the two choose forwarders) hold this view and
 * use its package-level fields. The forwarders relay picks from page 0 and from the other pages to
 * the host's listeners.
 */
package com.velrivex.common.smiley;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板视图
 */
public class SmileyView1 extends FrameLayout
{
	private LayoutInflater inflater;

	ViewPager viewPager;
    SmileyBottomBar bottomBar;
	private PageAdapter pagerAdapter;
	LinearLayout dotsLayout;
	
	private SmileyBitmapLoader imageLoader;
	
	/**列数（默认4列）**/
	private int columns = 4;
	/**行数（默认都是2行）**/
	private int rows    = 2;
	/** 行列数据个数 **/
	private int pageSize = rows * columns;
	
	private List<Emoji> emojis = new ArrayList<Emoji>();
	
	/**
	 * The last category list given; loadPage sets each category's selected flag so a page is
	 * filled only once.
	 */
	EmojiCategoryList data = new EmojiCategoryList();
	/**
	 * Starts empty and is never changed by the code shown.
	 */
	private EmojiCategoryList pendingData = new EmojiCategoryList();
	private List<View> pageViews = new ArrayList<View>();

	public SmileyView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SmileyView1(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SmileyView1(Context context) {
		this(context,null);
	}
	
	private void initView(Context context) {
		imageLoader = new SmileyBitmapLoader(context);
		this.setBackgroundColor(0xfffafafa);
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_smiley1, null);
		this.addView(view);
		
		bottomBar = (SmileyBottomBar) view.findViewById(R.id.smiley_bottom_bar1);
		dotsLayout = (LinearLayout) view.findViewById(R.id.layout_smiley_dots);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_smiley_view1);
		
		pagerAdapter = new PageAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		
		bottomBar.setOnImageClickListener(new BottomBarImageListener(this));
	}
	
	/**
	 * Set before initView registers it, because field initializers run right after super(...) in
	 * the three-argument constructor.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPagerPageListener(this);
	
	public void setData(EmojiCategoryList data) {
		if(data == null) return;
		this.data = data;
		// A default Emoji goes first, so category emojis start at position 1. emojis and pageViews
		// are only ever appended to, so repeated setData calls add to what is already there.
		Emoji item = new Emoji();
		emojis.add(item);
		for(int i1=0;i1<data.categories.size();i1++) this.emojis.addAll(data.categories.get(i1).emojis);
		addPages(data.categories.size());
		bottomBar.setData(data);
		// The dots are drawn for index 1 but then hidden.
		updateDots(1); 
		dotsLayout.setVisibility(View.GONE);
	}
	
	public void setOnEmojiChooseListener(SmileyActionListener listener) {
		this.emojiChooseListener = listener;
	}
	
	SmileyActionListener emojiChooseListener;
	SmileyActionListener itemChooseListener;
	/**设置表情监听器*/
	public void setOnItemChooseListener(SmileyActionListener listener) {
		itemChooseListener = listener;
	}

	final void updateDots(int currentPageIndex)
	{
		if(dotsLayout==null) return;
		dotsLayout.removeAllViews();
		// Always two dots: an odd index highlights the first and an even index the second, so 1
		// gives the first and 4 the second.
		int mod = currentPageIndex%2==0?2:1;
		for(int i=1;i<2+1;i++)
		{
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(20),  LayoutParams.WRAP_CONTENT);
			ImageView dot = new ImageView(getContext());
			dot.setId(i);
			if(i==mod)
			 dot.setImageResource(R.drawable.indicate_1);
			else
			 dot.setImageResource(R.drawable.indicate_2);
			dotsLayout.addView(dot, lparams);
		}
	}
	
	public void loadPage(EmojiCategoryList data,int index) {
		// Returns when index is past the categories. Page 0 is never filled here, and each later
		// page is filled once, because addSmileys appends.
		if(data.categories==null||data.categories.size()<=index) return;
		if(index>0&&data.categories.get(index).selected==false)
		{
			data.categories.get(index).selected = true;
			// Safe by construction: addPages makes every page after 0 a SmileyViewPagerItem.
			SmileyViewPagerItem pager = (SmileyViewPagerItem)pageViews.get(index);
			pager.setData(data.categories.get(index).emojis,imageLoader);
		}
		pagerAdapter.notifyDataSetChanged();
	}
	
	private void addPages(int count) {
		for (int i = 0; i < count; i++) {
			// Page i matches category i, so loadPage can use the same index for both lists.
			if (i == 0) {
				EmojiSmileyPage smileyPage = new EmojiSmileyPage(getContext());
				pageViews.add(smileyPage);
				smileyPage.setOnItemChooseListener(new EmojiChooseForwarder(this));
			} else {
				SmileyViewPagerItem smileyView = new SmileyViewPagerItem(getContext());
				smileyView.setOnItemChooseListener(new ItemChooseForwarder(this));
				pageViews.add(smileyView);
			}
		}
		// The pager must recount after pageViews grows, or it won't show the new pages.
		pagerAdapter.notifyDataSetChanged();
	}
	
	class PageAdapter extends PagerAdapter {
		private List<View> views;

		public PageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			if (views != null) {
				return views.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view is also the key object, matched by identity in isViewFromObject.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
}
