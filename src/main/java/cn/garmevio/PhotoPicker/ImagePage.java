/*
 * Loads a folder's images from ImageStore in SetData and shows them in a four-column GridView. Its
 * adapter reads both the images list and the picked list. A tap runs onImageClick. That gives the
 * image and its position to the callback, or without one returns the single path to the previous
 * site. A long tap reaches the callback only. setPicked swaps in the list whose order numbers the
 * marks, and refresh redraws the grid after either list changes.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivex.common.photopicker.ImageStore;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

/**
 * The pictures of one folder ("folder"; all of them without it) in a grid of four, each picked one
 * marked with its number. A tap and a long tap go to the callback (the picker picks it or shows it
 * big); on a page of its own a tapped picture is handed back ("imgs").
 */
public class ImagePage extends IPage
{
	public interface Callback
	{
		void onImageClick(ImageStore.ImageInfo info, int index);

		/**
		 * index is the grid position, which is also the index into the images list.
		 */
		void onImageLongClick(int index);
	}

	final GridView grid;
	final ArrayList<ImageStore.ImageInfo> images = new ArrayList<>();
	/**
	 * setPicked keeps the caller's list itself rather than a copy, so later changes to it show
	 * only after refresh.
	 */
	ArrayList<ImageStore.ImageInfo> picked = new ArrayList<>();
	Callback callback;

	public ImagePage(Context context, BaseSite site)
	{
		super(context, site);
		setBackgroundColor(0xFF1E1E1E);
		grid = new GridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(new ImageAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onImageClick(position);
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				if(callback != null)
				{
					callback.onImageLongClick(position);
				}
				// When there is no callback, the long press is reported to the grid as not
				// handled.
				return callback != null;
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	/** The picks to mark, in their order. */
	public void setPicked(ArrayList<ImageStore.ImageInfo> picked)
	{
		this.picked = picked;
		refresh();
	}

	public void refresh()
	{
		((BaseAdapter)grid.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		images.clear();
		// A null params map gives a null folder, just like a map without "folder".
		images.addAll(ImageStore.getImages(getContext(), params != null ? (String)params.get("folder") : null, false));
		refresh();
	}

	void onImageClick(int position)
	{
		ImageStore.ImageInfo info = images.get(position);
		if(callback != null)
		{
			callback.onImageClick(info, position);
		}
		else
		{
			HashMap<String, Object> params = new HashMap<>();
			// The result is the one tapped path wrapped in an array.
			params.put("imgs", new String[]{info.image});
			SiteLauncher.backToSite(getContext(), params, 0);
		}
	}

	@Override
	public void onBack()
	{
		SiteLauncher.backToSite(getContext(), null, 0);
	}

	class ImageAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return images.size();
		}

		@Override
		public Object getItem(int position)
		{
			return images.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			FrameLayout cell = new FrameLayout(parent.getContext());
			// Cells are a quarter of the grid's width tall, so a 1080 px wide grid gives 270 px
			// cells. Before the grid has been laid out, 120 px is used.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 120;
			cell.setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
			ImageView thumb = new ImageView(parent.getContext());
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setBackgroundColor(0xFF5A5A5A);
			thumb.setImageBitmap(ImageStore.getThumbnail(parent.getContext(), images.get(position)));
			cell.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// indexOf matches by equals, and the position in picked gives the mark: the third pick
			// shows 3.
			int n = picked.indexOf(images.get(position));
			// Unpicked images get no overlay.
			if(n >= 0)
			{
				TextView mark = new TextView(parent.getContext());
				mark.setText(String.valueOf(n + 1));
				mark.setTextColor(Color.WHITE);
				mark.setGravity(Gravity.CENTER);
				// The translucent overlay fills the whole cell, tinting the thumbnail behind the
				// number.
				mark.setBackgroundColor(0x99E75988);
				cell.addView(mark, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			return cell;
		}
	}
}
