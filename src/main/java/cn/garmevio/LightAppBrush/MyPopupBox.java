/*
 * Shows a popup panel with a vertical list of brush thumbnails and reports taps to a BoxCallBack.
 * Every constructor ends in Init, which installs a touch handler on the panel, builds the ListView
 * and attaches a MyAdapter. The adapter reads mItemDataList on each call, so setItemData only
 * needs to swap the reference and notify. A tap on a row passes the matching BrushRes to
 * onItemClick. A press and release inside a strip near the top centre of the panel calls onHide.
 */
package cn.garmevio.LightAppBrush;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import cn.garmevio.resource.BrushRes;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class MyPopupBox extends FrameLayout
{
	private BoxCallBack 	
	mBoxCallBack;
	private ArrayList<BrushRes> mItemDataList;
	private ListView		mListView;
	private MyAdapter		mAdapter;
	
	public MyPopupBox(Context context)
	{
		super(context);
		Init();
	}
	public MyPopupBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}
	public MyPopupBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Init();
	}
	/**
	 * Only this constructor sets the callback and the initial items; with the others,
	 * mItemDataList starts null and the list shows empty.
	 */
	public MyPopupBox(Context context, BoxCallBack boxCallBack, ArrayList<BrushRes> itemDataList)
	{
		super(context);
		mBoxCallBack = boxCallBack;
		mItemDataList = itemDataList;
		Init();
	}
	
	/**
	 * Relies on mAdapter, which Init creates in every constructor.
	 */
	public void setItemData(ArrayList<BrushRes> itemDataList)
	{
		mItemDataList = itemDataList;
		mAdapter.notifyDataSetChanged();
	}
	
	public void Init()
	{
		ShareData.InitData((Activity)getContext());
		setBackgroundResource(R.drawable.lightappbrush_box_bk);
		// Handles touches on the panel itself; returning true consumes each event, so it is not
		// passed on to views beneath the panel.
		setOnTouchListener(new OnTouchListener()
		{
			// Set when a press starts inside the hide strip; onHide also requires the release to
			// land inside the same strip.
			boolean isDown = false;
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// The strip is 35% of the screen width, centred on the screen, and spans y
					// from 0 to 100 view pixels. For a 720-pixel-wide screen, mWidth is 252 and x
					// must lie strictly between 234 and 486.
					int mWidth = (int)(ShareData.m_screenWidth * 0.35);
					if(event.getX() > (ShareData.m_screenWidth - mWidth)/2 
							&& event.getX() < (ShareData.m_screenWidth + mWidth)/2
							&& event.getY() > 0
							&& event.getY() < 100)
					{
						isDown = true;
						Log.d("lightapp03","onDown");
					}
					break;
				case MotionEvent.ACTION_UP:
					if(isDown)
					{
						isDown = false;
						mWidth = (int)(ShareData.m_screenWidth * 0.35);
						if(event.getX() > (ShareData.m_screenWidth - mWidth)/2 
								&& event.getX() < (ShareData.m_screenWidth + mWidth)/2
								&& event.getY() > 0
								&& event.getY() < 100)
						{
							mBoxCallBack.onHide();
							isDown = false;
						}
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		mListView = new ListView(getContext());
		mListView.setDividerHeight(0);
		// A fully transparent selector and a zero cache colour hint hide the row press highlight
		// and the scrolling background fill.
		ColorDrawable c = new ColorDrawable();
		c.setAlpha(0);
		mListView.setSelector(c);
		mListView.setCacheColorHint(0);
		mListView.setVerticalScrollBarEnabled(false);
		// The list has a fixed size converted through ShareData and sits horizontally centred
		// below a top margin.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				ShareData.PxToDpi_xhdpi(500),
				ShareData.PxToDpi_hdpi(341)
				);
		fl.setMargins(0, ShareData.PxToDpi_hdpi(38), 0, 0);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		mListView.setLayoutParams(fl);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes mItemDataList directly, in the same way as getItem.
				mBoxCallBack.onItemClick(mItemDataList.get(position));
			}
		});
		addView(mListView);
		
		mAdapter = new MyAdapter(getContext());
		
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * 点击回调接口，隐藏机制由父控件实现
	 */
	public interface BoxCallBack
	{
		void onHide();
		void onItemClick(BrushRes item);
	}

	public class MyAdapter extends BaseAdapter
	{
		Context mContext;
		
		public MyAdapter(Context context)
		{
			mContext = context;
		}
		
		@Override
		public int getCount()
		{
			// A null list counts as empty, so the ListView shows no rows.
			return mItemDataList == null ? 0 : mItemDataList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mItemDataList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses recycled rows, so only the thumbnail image is set per position.
			if(convertView == null)
			{
				convertView = new ItemView(getContext());
			}
			((ItemView)convertView).mItem.setImageResource((Integer) mItemDataList.get(position).m_thumb);
			return convertView;
		}
	}
	
	public class ItemView extends FrameLayout
	{
		public ImageView mItem;
		
		public ItemView(Context context)
		{
			super(context);
			Init();
		}
		
		public ItemView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			Init();
		}
		
		public ItemView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			Init();
		}
		
		/**
		 * Each thumbnail sits top-centred and unscaled on its own background, with vertical
		 * padding around the row.
		 */
		public void Init()
		{
			mItem = new ImageView(getContext());
			setPadding(0, ShareData.PxToDpi_hdpi(5), 0, ShareData.PxToDpi_hdpi(5));
			FrameLayout.LayoutParams fl = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
					);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			mItem.setScaleType(ImageView.ScaleType.CENTER);
			mItem.setPadding(0, 0, 0, ShareData.PxToDpi_xhdpi(2));
			mItem.setBackgroundResource(R.drawable.lightappbrush_box_thumb_bk);
			mItem.setLayoutParams(fl);
			addView(mItem);
		}
	}
}
