package com.velrivex.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The picker's folder list: one row a group (cover, name and count). A subclass says what the
 * groups are (loadGroupsProc, run off the main thread by load); empty groups are not shown, and a
 * tap on a row goes to the OnItemClickListener.
 */
public class GroupItemView extends RelativeLayout
{
	public static class GroupInfo
	{
		public String name;
		public ArrayList<ImageStore.ImageInfo> imgs = new ArrayList<ImageStore.ImageInfo>();
	}

	public interface OnItemClickListener
	{
		void onItemClick(GroupInfo info);
	}

	private OnItemClickListener mListener;
	private ArrayList<GroupInfo> mGroups = new ArrayList<GroupInfo>();
	private final GroupAdapter mAdapter = new GroupAdapter();
	private int mLoadCount;

	public GroupItemView(Context context)
	{
		super(context);
		init(context);
	}

	public GroupItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public GroupItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		ListView list = new ListView(context);
		list.setBackgroundColor(0xffffffff);
		list.setAdapter(mAdapter);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The groups to show; called off the main thread.
	 */
	public ArrayList<GroupInfo> loadGroupsProc()
	{
		return new ArrayList<GroupInfo>();
	}

	/**
	 * Reads the groups on a thread of its own and shows them; only the latest load is shown.
	 */
	public void load()
	{
		final int count = ++mLoadCount;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ArrayList<GroupInfo> groups = loadGroupsProc();
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(count != mLoadCount || groups == null)
						{
							return;
						}
						ArrayList<GroupInfo> shown = new ArrayList<GroupInfo>();
						for(GroupInfo group : groups)
						{
							if(group.imgs != null && group.imgs.size() > 0)
							{
								shown.add(group);
							}
						}
						mGroups = shown;
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	public void setOnItemClickListener(OnItemClickListener l)
	{
		mListener = l;
	}

	/**
	 * Drops the groups shown and any load still running (its result is not shown).
	 */
	public void close()
	{
		mLoadCount++;
		mListener = null;
		mGroups = new ArrayList<GroupInfo>();
		mAdapter.notifyDataSetChanged();
	}

	private class GroupAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mGroups.size();
		}

		@Override
		public Object getItem(int i)
		{
			return mGroups.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent)
		{
			final GroupInfo group = mGroups.get(i);
			Context context = getContext();
			int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(size / 6, size / 8, size / 6, size / 8);
			ImageView thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setBackgroundColor(0xffdddddd);
			Bitmap bmp = ImageStore.getThumbnail(context, group.imgs.get(0));
			thumb.setImageBitmap(bmp);
			row.addView(thumb, new LinearLayout.LayoutParams(size, size));
			TextView text = new TextView(context);
			text.setTextColor(0xff333333);
			text.setTextSize(15);
			text.setPadding(size / 4, 0, 0, 0);
			text.setText(group.name + " (" + group.imgs.size() + ")");
			row.addView(text);
			row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mListener != null)
					{
						mListener.onItemClick(group);
					}
				}
			});
			return row;
		}
	}
}
