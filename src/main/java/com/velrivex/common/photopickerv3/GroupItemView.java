package com.velrivex.common.photopickerv3;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrivex.framework.BasePage;

import java.util.ArrayList;

/**
 * The v3 picker's folder list: one row a group (cover, label and count). A subclass says what the
 * groups are (buildFolderItems); refreshGroups collects them off the main thread (GroupListLoader),
 * their thumbs are warmed while the list is hidden and decoded into each row's cover once rows show; a tap on a row goes to the listener (GroupItemClickListener).
 */
public class GroupItemView extends BasePage
{
	public static class GroupInfo
	{
		public String name;
		public String label;
		public ArrayList<FaceCompositor.PhotoItem> items = new ArrayList<FaceCompositor.PhotoItem>();
	}

	/** The thumbs of one group's row: its first pictures, each decoded once (ThumbLoaderTask, ThumbLoaderRunnable). */
	static class ThumbSlot
	{
		GroupInfo group;
		final Bitmap[] bitmaps = new Bitmap[4];
		boolean started;
	}

	public interface OnGroupItemClickListener
	{
		void onGroupItemClick(GroupInfo item);
	}

	OnGroupItemClickListener listener;
	ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
	int position;
	boolean cancelled;
	boolean scrolling;
	boolean pendingSnap;
	ProgressDialog progressDialog;
	final ListView listView;
	final BaseAdapter adapter;
	final Handler handler = new Handler(Looper.getMainLooper());
	final ArrayList<ThumbSlot> slots = new ArrayList<ThumbSlot>();
	int slotIndex = -1;
	/** The group whose thumbs are warmed first (the one open). */
	int currentGroup;
	volatile boolean destroyed;
	/** Set while the thumbs are warmed; a loader's start clears it, which ends the warming. */
	volatile boolean loading;
	volatile boolean preloaded;
	volatile boolean preloadRunning;
	volatile boolean loaderRunning;
	volatile boolean runnerRunning;
	volatile boolean thumbMissing;
	private boolean thumbsRequested;

	public GroupItemView(Context context)
	{
		super(context);
		listView = new ListView(context);
		listView.setBackgroundColor(0xffffffff);
		adapter = new GroupAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new GroupScrollListener(this));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The groups to show; called off the main thread.
	 */
	public ArrayList<GroupInfo> buildFolderItems()
	{
		return new ArrayList<GroupInfo>();
	}

	ArrayList<GroupInfo> collectItems()
	{
		return buildFolderItems();
	}

	public void refreshGroups()
	{
		cancelled = false;
		new Thread(new GroupListLoader(this)).start();
	}

	/**
	 * The groups came in (GroupListUpdateRunnable): one thumb slot a group; their thumbs are warmed
	 * off the main thread until the rows show (ThumbPreloadTask).
	 */
	void onGroupsLoaded()
	{
		synchronized (slots)
		{
			slots.clear();
			for(GroupInfo group : groups)
			{
				ThumbSlot slot = new ThumbSlot();
				slot.group = group;
				slots.add(slot);
			}
			slotIndex = -1;
		}
		thumbsRequested = false;
		currentGroup = position;
		if(!preloaded && !preloadRunning && !groups.isEmpty())
		{
			preloadRunning = true;
			loading = true;
			new Thread(new ThumbPreloadTask(this)).start();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * A row shows: the rows' thumbs are decoded once, those warmed already (ThumbLoaderRunnable)
	 * or all of them (ThumbLoaderTask).
	 */
	private void requestThumbs()
	{
		if(thumbsRequested || destroyed)
		{
			return;
		}
		thumbsRequested = true;
		if(preloaded)
		{
			if(!runnerRunning)
			{
				runnerRunning = true;
				new Thread(new ThumbLoaderRunnable(this)).start();
			}
		}
		else if(!loaderRunning)
		{
			loaderRunning = true;
			new Thread(new ThumbLoaderTask(this)).start();
		}
	}

	/**
	 * A thumb of group decoded: the row that shows the group shows it.
	 */
	void showThumb(GroupInfo group, Bitmap bitmap, int index)
	{
		for(int i = 0; i < listView.getChildCount(); i++)
		{
			View child = listView.getChildAt(i);
			if(child instanceof ListItem && ((ListItem)child).getGroup() == group && index < ((ListItem)child).thumbs.length)
			{
				((ListItem)child).thumbs[index].setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Binds the rows again (from any thread).
	 */
	void updateView()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(!destroyed)
				{
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void setOnItemClickListener(OnGroupItemClickListener l)
	{
		listener = l;
	}

	/**
	 * Brings the row at position to the top, unless the list is being scrolled.
	 */
	void snapToGroup()
	{
		if(!scrolling && position >= 0 && position < groups.size())
		{
			listView.setSelection(position);
		}
	}

	@Override
	public void onClose()
	{
		cancelled = true;
		destroyed = true;
		loading = false;
		handler.removeCallbacksAndMessages(null);
	}

	class ListItem extends LinearLayout
	{
		final ImageView[] thumbs = new ImageView[4];
		private final TextView text;
		private GroupInfo group;

		ListItem(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
			setPadding(size / 6, size / 8, size / 6, size / 8);
			// the group's first four pictures, two by two
			LinearLayout cover = new LinearLayout(context);
			cover.setOrientation(VERTICAL);
			cover.setBackgroundColor(0xffdddddd);
			for(int row = 0; row < 2; row++)
			{
				LinearLayout line = new LinearLayout(context);
				for(int col = 0; col < 2; col++)
				{
					ImageView thumb = new ImageView(context);
					thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
					thumbs[row * 2 + col] = thumb;
					line.addView(thumb, new LayoutParams(size / 2, size / 2));
				}
				cover.addView(line);
			}
			addView(cover, new LayoutParams(size, size));
			text = new TextView(context);
			text.setTextColor(0xff333333);
			text.setTextSize(15);
			text.setPadding(size / 4, 0, 0, 0);
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		void bind(GroupInfo info)
		{
			group = info;
			text.setText(info.label + " (" + info.items.size() + ")");
			ThumbSlot slot = null;
			synchronized (slots)
			{
				for(ThumbSlot s : slots)
				{
					if(s.group == info)
					{
						slot = s;
					}
				}
			}
			for(int i = 0; i < thumbs.length; i++)
			{
				thumbs[i].setImageBitmap(slot != null ? slot.bitmaps[i] : null);
			}
			requestThumbs();
		}

		GroupInfo getGroupInfo()
		{
			return group;
		}

		GroupInfo getGroup()
		{
			return group;
		}
	}

	private class GroupAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return groups.size();
		}

		@Override
		public Object getItem(int i)
		{
			return groups.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent)
		{
			ListItem item = convertView instanceof ListItem ? (ListItem)convertView : new ListItem(getContext());
			if(convertView != item)
			{
				item.setOnClickListener(new GroupItemClickListener(GroupItemView.this));
			}
			item.bind(groups.get(i));
			return item;
		}
	}
}
