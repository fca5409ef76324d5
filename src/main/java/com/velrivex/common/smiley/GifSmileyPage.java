/*
 * Shows a white panel of small smileys from SmileyParser, laid out as a ViewPager of 4-column,
 * 2-row grids over a row of indicator dots. loadSmileys fills smileys and pageCount, and
 * getPageSmileys slices that array into pages. Only one or two grids are built up front into
 * pageViews, the list PageAdapter reads. When the last built page is selected, PageChangeListener
 * starts a GifPageSelectTask on a new thread, and addPage appends further grids. Dot updates are
 * sent to handler as what 1 messages carrying the page index, and grid taps go to a
 * GifPageItemClickListener that holds this page.
 */
package com.velrivex.common.smiley;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class GifSmileyPage extends RelativeLayout
{
	private ViewPager     viewPager;
	private GridView      gridView;
	PageAdapter           pageAdapter;
	private RelativeLayout  pagerContainer;
	RelativeLayout            dotsLayout;
	
	private Emoji[]           smileys;
	
	private List<View>     pageViews = new ArrayList<View>();
	
	private int columns  = 4;
	private int rows     = 2;
	/**
	 * Computed once when the field is set, from rows and columns (2 × 4 = 8); later changes to
	 * either leave it unchanged.
	 */
	private int pageSize = rows*columns;
	
	/**
	 * Number of pages the smileys need, rounded up; set in loadSmileys.
	 */
	int pageCount = 0;

	private int currentPage = 0;
	
	public GifSmileyPage(Context context) {
		super(context);
		//设置背景颜色
		initView(context);
	}

	private void initView(Context context)
	{
		this.setBackgroundColor(Color.WHITE);
		
		// Must run before buildPages, which reads smileys to slice the pages.
		loadSmileys(context);
		RelativeLayout.LayoutParams paramspage = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(500));
		pagerContainer = new RelativeLayout(context);
		pagerContainer.setPadding( 0, 0, 0 , CommonUtils.scaleWidth(18));
		this.addView(pagerContainer);
		
		
		RelativeLayout.LayoutParams paramsvp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		paramsvp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		//实例化pageAdapter
		pageAdapter = new PageAdapter();
		viewPager = new ViewPager(getContext());
		viewPager.setId(R.id.gifsmileypage_viewpager_id);
		viewPager.setAdapter(pageAdapter);
		pagerContainer.addView(viewPager, paramsvp);
		// The listener is registered before any page exists; buildPages then fills pageViews.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		//填充数据
		buildPages();
		
		RelativeLayout.LayoutParams paramspagestate = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		paramspagestate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramspagestate.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotsLayout = new RelativeLayout(context);
		dotsLayout.setId(R.id.gifsmileypage_rl1_id);
		pagerContainer.addView(dotsLayout, paramspagestate);
		// buildPages added views to pageViews behind the adapter's back, so the pager is told to
		// recount here.
		pageAdapter.notifyDataSetChanged();
		
		// Asks for the first dots with page 0 highlighted; handler is already set because field
		// initializers run right after super(context), before initView.
		Message set = handler.obtainMessage();
		set.what = 1;
		set.arg1 = 0;
		set.sendToTarget();
	}
	
	/**读取表情***/
	private void loadSmileys(Context context)
	{
		smileys   = new SmileyParser(context).getLtSmallSmileys();
		// Ceiling division, for example 19 smileys / 8 = 2 with remainder 3, giving 3 pages; 16
		// smileys give exactly 2.
		pageCount = smileys.length/pageSize+(smileys.length%pageSize!=0?1:0);
		
		DebugLog.print("totalpage ="+pageCount);
		DebugLog.print("data.length ="+smileys.length);
	}
  
	private ArrayList<Emoji> getPageSmileys(int pageIndex)
	{
		ArrayList<Emoji> lt = new ArrayList<>();
	    // A page that fits completely takes pageSize items; otherwise it takes the remainder. With
	    // 19 smileys, page 2 takes indices 16 to 18, and any later page returns an empty list.
	    if(smileys!=null&&(pageIndex+1)*pageSize<=smileys.length)
	    {
	    	for(int i=pageIndex*pageSize;i<pageSize*(pageIndex+1);i++) lt.add(smileys[i]);
	    }
	    else
	    {
	    	for(int i=pageIndex*pageSize;i<smileys.length;i++) lt.add(smileys[i]);
	    }
	    return lt;
	}
	
	public void buildPages() {
		// Eight or fewer smileys need one page; more start with two, and later pages are added as
		// the user reaches the end.
		if (smileys !=null && smileys.length <= pageSize) {
			addGridPage(0);
		} else {
			addGridPage(0);
			addGridPage(1);
		}
	}
	
	private void addGridPage(int pageIndex)
	{
		// The field is overwritten on each call; every page keeps its own grid through pageViews.
		gridView = new GridView(getContext());
		GridAdapter adapter = new GridAdapter(getContext(),getPageSmileys(pageIndex));
		gridView.setAdapter(adapter);
		gridView.setNumColumns(columns);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setGravity(Gravity.CENTER);
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setSelector(R.drawable.list_items_selecter);
		// Position in pageViews equals the page index only while pages are added in index order.
		pageViews.add(gridView);
		gridView.setOnItemClickListener(itemClickListener);
	}
	
	SmileyActionListener itemChooseListener;
	
	/**设置表情监听器*/
	public void setOnItemChooseListener(SmileyActionListener listener) {
		itemChooseListener = listener;
	}
	
	/**
	 * Set before initView runs, because field initializers come first, so every grid gets this
	 * listener.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new GifPageItemClickListener(this);

	class PageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager pager = ((ViewPager) container);
			pager.removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pager = ((ViewPager) container);//左边参数向下强制转换为右边参数
			// The page view is also returned as the key object, so isViewFromObject can compare by
			// identity.
			pager.addView(pageViews.get(position), 0);//在容器里添加绑定数据
			return pageViews.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {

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
			// No pager state is saved, so restoring starts from scratch.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}
	
	/**
	 * Grid cell with a 120-unit icon above a grey 13dp caption, showing the Emoji kept in smiley.
	 */
	class EmojiItem extends RelativeLayout {
		public Emoji smiley;
		private ImageView icon;
		private TextView label;

		public EmojiItem(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			LinearLayout.LayoutParams paramslinear = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT );
			RelativeLayout.LayoutParams paramsrl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT );
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			paramsrl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT );
			paramsrl.addRule(CENTER_HORIZONTAL);
			paramsrl.setMargins(0,  CommonUtils.scaleBaseWidth( 20), 0, 0);
			addView(linearLayout, paramsrl);

			LinearLayout.LayoutParams paramsiv1 = new LinearLayout.LayoutParams( CommonUtils.scaleBaseWidth(120),  CommonUtils.scaleBaseWidth(120));
			paramsiv1.gravity = Gravity.CENTER_HORIZONTAL;
			icon = new ImageView(context);
			icon.setId(R.id.gifsmileypage_iv1_id);
			linearLayout.addView(icon, paramsiv1);

			label = new TextView(context);
			paramslinear = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramslinear.gravity = Gravity.CENTER_HORIZONTAL;
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			label.setTextColor(0xff666666);
			linearLayout.addView(label, paramslinear);
		}

		public void setSmiley(Emoji smiley) {
			this.smiley = smiley;
			// A cell named delEmojiBtn shows the delete background; an index of 0 means no image
			// resource, so such cells are left without a picture.
			if(smiley!=null&&smiley.index!=0&&smiley.name.equals("delEmojiBtn"))
			{
				icon.setBackgroundResource(R.drawable.emoji_del_btn);
			}
			else if(smiley!=null&&smiley.index!=0)
			{
				icon.setImageResource(smiley.index);
				label.setText(stripBrackets(smiley.name));
			}
		}
		
		/** 去掉名称首尾各一个字符 */
		public String stripBrackets(String name) {
			char[] chars = name.toCharArray();
			String trimmed = "";
			for(int i=1; i<chars.length-1; i++) {
				trimmed += chars[i];
			}
			return trimmed;
		}
	}
	
	private class GridAdapter extends BaseAdapter {
		ArrayList<Emoji> items;

		public GridAdapter(Context context,ArrayList<Emoji> lt) {
			items = lt;
		}

		@Override
		public int getCount() {
			
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Emoji; callers needing the smiley read it from the
			// cell view.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are assumed to be EmojiItem, the only view type this adapter creates.
			EmojiItem view = (EmojiItem) convertView;
			if (convertView == null) {
				view = new EmojiItem(getContext());
			}
			view.setSmiley(items.get(position));
			return view;
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Ignores null observers instead of passing them to the base class.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		// The page this listener serves; GifPageSelectTask posts to its handler.
		final GifSmileyPage gifPage = GifSmileyPage.this;

		@Override
		public void onPageScrollStateChanged(int state) {
			// In the settling state the pager already knows its target item, so the dots are
			// updated before scrolling ends.
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				//设置正在滑动的页码改变
				currentPage = viewPager.getCurrentItem();
				//更新页面指示器
				Message set = handler.obtainMessage();
				set.what = 1;
				set.arg1 = currentPage;
				set.sendToTarget();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// 页面选择变更
			if (pageViews.size() == index + 1 && index + 1 > 1) { // 滚动到最后
				new Thread(new GifPageSelectTask(this,index)).start();
			}
		}
		
	}
	
	/**
	 * Appends the grid for index; pages must arrive in order for positions to match.
	 */
	void addPage(int index) {
		addGridPage(index);
	}
		
	/**
	 * Bound to the main looper, so messages sent from the background task are handled on the UI
	 * thread.
	 */
	Handler handler = new IndicatorHandler(this,Looper.getMainLooper());
}
