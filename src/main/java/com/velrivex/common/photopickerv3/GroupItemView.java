package com.velrivex.common.photopickerv3;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
 * groups are (buildFolderItems); refreshGroups collects them off the main thread (GroupListLoader)
 * and a tap on a row goes to the listener (GroupItemClickListener).
 */
public class GroupItemView extends BasePage
{
	public static class GroupInfo
	{
		public String name;
		public String label;
		public ArrayList<FaceCompositor.PhotoItem> photos = new ArrayList<FaceCompositor.PhotoItem>();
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
	}

	class ListItem extends LinearLayout
	{
		private final ImageView thumb;
		private final TextView text;
		private GroupInfo group;

		ListItem(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
			setPadding(size / 6, size / 8, size / 6, size / 8);
			thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setBackgroundColor(0xffdddddd);
			addView(thumb, new LayoutParams(size, size));
			text = new TextView(context);
			text.setTextColor(0xff333333);
			text.setTextSize(15);
			text.setPadding(size / 4, 0, 0, 0);
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		void bind(GroupInfo info)
		{
			group = info;
			text.setText(info.label + " (" + info.photos.size() + ")");
			Bitmap bmp = info.photos.size() > 0 ? FaceCompositor.loadThumbnail(getContext(), info.photos.get(0)) : null;
			thumb.setImageBitmap(bmp);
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
