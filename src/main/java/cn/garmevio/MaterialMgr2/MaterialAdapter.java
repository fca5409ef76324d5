/*
 * Adapter that shows each BaseRes as a square ImageView of itemSize pixels, with thumbnails
 * fetched through an ImageLoader keyed by resource id and name. getView creates or reuses a view,
 * tags it with the resource id and hands drawing to bindItem. release empties the list and drops
 * the loader, after which bindItem returns early.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class MaterialAdapter extends BaseAdapter
{
	private ArrayList<? extends BaseRes> items;
	private ImageLoader imageLoader;
	Context context;
	private boolean limited = true;
	private int maxCount = 4; // 外面没有指定limit时，adapter最大容纳数量
	/**
	 * Square edge in pixels. It must be set before the first getView, because new views take it as
	 * their layout size.
	 */
	int itemSize = 0;

	public MaterialAdapter(Context context, ImageLoader loader)
	{
		this.context = context;
		this.imageLoader = loader;
	}

	/**
	 * With limited true the whole list is counted; only with limited false is the count capped.
	 * Example: with maxCount 4, six items give 4 and three items give 3.
	 */
	@Override
	public int getCount()
	{
		if(items == null) return 0;
		if(limited) return items.size();
		else if(items.size() < maxCount) return items.size();
		else return maxCount;
	}

	@Override
	public Object getItem(int position)
	{
		if(items == null) return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = new ImageView(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// The tag is reset on every call because a reused view may have shown a different
		// resource.
		convertView.setTag(items.get(position).m_id);
		bindItem(position, convertView);
		return convertView;
	}

	public void setItems(ArrayList<? extends BaseRes> items)
	{
		this.items = items;
	}

	public void setLimited(boolean limited)
	{
		this.limited = limited;
	}

	public void setItemSize(int itemSize)
	{
		this.itemSize = itemSize;
	}

	public void bindItem(int position, View convertView)
	{
		if(convertView == null) return;
		BaseRes res = items.get(position);
		if(res == null) return;
		if(imageLoader == null) return;

		// FrameExRes items get a translucent rounded background sized to itemSize. Other items
		// have their background cleared, which also resets a reused view.
		if(res instanceof FrameExRes)
		{
			convertView.setBackgroundDrawable(new BitmapDrawable(MathUtils.createColorBitmap(0x14000000, itemSize, itemSize, ScreenUtils.dpToPx(10))));
		}
		else
		{
			convertView.setBackgroundColor(0x00000000);
		}

		// The cache key concatenates id and name; for example, id 12 and name "a" give "12a".
		String key = res.m_id + res.m_name;
		ImageLoader.LoadTask task = new ImageLoader.LoadTask(key, res);
		imageLoader.setMaxPending(50);
		// The returned bitmap, which may be null, is set right away; the callback keeps both the
		// adapter and the view.
		Bitmap thumb = imageLoader.getBitmap(task, new ThumbImageCallback(this, convertView));
		((ImageView)convertView).setImageBitmap(thumb);
	}

	public void release()
	{
		if(items != null)
		{
			items.clear();
		}
		// After this the loader is null, so any later bindItem returns before drawing.
		imageLoader.clear(true);
		imageLoader = null;
	}
}
