/*
 * One pager page showing a 4-column grid of emoji bitmaps. setData and addSmileys append to
 * smileys, the same list object GridAdapter reads, and then notify the adapter so the grid
 * redraws. Each SmileyItem cell draws its emoji at size 140 through the adapter's own
 * SmileyBitmapLoader. Taps go to a ViewPagerItemClickListener that holds this page, and
 * itemChooseListener is the callback it can reach.
 */
package com.velrivex.common.smiley;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.graphics.Color;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态表情页视图
 */
public class SmileyViewPagerItem extends FrameLayout
{
	private GridView gridView;
	private GridAdapter gridAdapter;
	private int columns  = 4;
	private int rows     = 2;
	private int pageSize = rows*columns;

	private SmileyBitmapLoader imageLoader;
	private List<Emoji> smileys = new ArrayList<Emoji>();
	
    private static final int DEFAULT_SCALE_SIZE = 140;
	
	/**
	 * Runs from the constructor after field initializers, so smileys and itemClickListener are
	 * already set here.
	 */
	private void initView(Context context) {
		this.setBackgroundColor(0xfffafafa);
		setPadding(0, CommonUtils.scaleBaseWidth(30), 0, 0);
		LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridView = new GridView(getContext());
		// The adapter gets the smileys list itself, which lets addSmileys grow it and only notify.
		gridAdapter = new GridAdapter(getContext(),this.smileys);
		gridView.setAdapter(gridAdapter);
		gridView.setNumColumns(columns);
		gridView.setHorizontalSpacing(CommonUtils.scaleBaseWidth(38));
		gridView.setVerticalSpacing(CommonUtils.scaleBaseWidth(48));
		gridView.setGravity(Gravity.CENTER);
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setSelector(R.drawable.list_items_selecter);
		gridView.setOnItemClickListener(itemClickListener);
		this.addView(gridView, lparams);
	}

	public SmileyViewPagerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SmileyViewPagerItem(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SmileyViewPagerItem(Context context) {
		this(context,null);
	}
	
	public void setData(List<Emoji> data,SmileyBitmapLoader loader)
	{
		// Null data is ignored and leaves the loader unchanged.
		if(data == null) return;
		this.imageLoader = loader;
		addSmileys(data);
	}
	
	/**设置表情监听器*/
	SmileyActionListener itemChooseListener;
	public void setOnItemChooseListener(SmileyActionListener listener) {
		itemChooseListener = listener;
	}
	
	public void addSmileys(List<Emoji> data) {
		// An empty list returns early without notifying the adapter.
		if(data.size()<=0) return;
		// Appends, so a second call shows both sets; SmileyView1.loadPage avoids this with its
		// selected flag.
		this.smileys.addAll(data);
		gridAdapter.notifyDataSetChanged();
	}
	
	class SmileyItem extends RelativeLayout {
		public Emoji smiley;
		private ImageView icon;
		private Handler handler = new Handler();

		public SmileyItem(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			this.setBackgroundColor(0xfffafafa);
			LayoutParams lparams = new LayoutParams(CommonUtils.scaleBaseWidth(120),  CommonUtils.scaleBaseWidth(120));
			lparams.addRule(CENTER_IN_PARENT);
			icon = new ImageView(context);
			addView(icon, lparams);
		}
		
		public void setSmiley(Emoji smiley,SmileyBitmapLoader loader) {
			this.smiley = smiley;
			// Cells are recycled, so the previous image and background are cleared before the new
			// emoji is drawn.
			this.icon.setImageBitmap(null);
			this.icon.setBackgroundResource(0);
			// The delete cell is recognised by its name; an emoji with index 0 leaves the cell
			// blank.
			if(smiley!=null&&smiley.index!=0&&smiley.name.equals("delEmojiBtn"))
			{
				icon.setBackgroundResource(R.drawable.emoji_del_btn);
			}
			else if(smiley!=null)
			{
				if(smiley.index!=0)
				{
					// Draws the bitmap for the emoji's resource index at the default size of 140.
					Bitmap bitmap = loader.getBitmap(smiley.index,DEFAULT_SCALE_SIZE);
					icon.setImageBitmap(bitmap);
				}
			}
		}
		
		
	}

	private class GridAdapter extends BaseAdapter
	{
		ArrayList<Emoji> smileys;
		SmileyBitmapLoader imageLoader  = null;
		
		public GridAdapter(Context context, List<Emoji> data) {
			// The cast requires an ArrayList, and the list is shared with the page rather than
			// copied.
			this.smileys = (ArrayList<Emoji>) data;
			// Each adapter makes its own loader; getView uses this one for every cell.
			imageLoader = new SmileyBitmapLoader(context);
		}

		@Override
		public int getCount() {
			return smileys.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are assumed to be SmileyItem, the only view type this adapter
			// creates.
			SmileyItem view = (SmileyItem) convertView;
			if (convertView == null) {
				view = new SmileyItem(getContext());
			}
			view.setSmiley(smileys.get(position),imageLoader);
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
    
	/**
	 * Set before initView runs, so the grid gets this listener when it is built.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ViewPagerItemClickListener(this);
}
