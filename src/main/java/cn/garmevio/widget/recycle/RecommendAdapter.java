package cn.garmevio.widget.recycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseAdapter;
import cn.garmevio.recycleview.BaseItem;

/**
 * The row of materials that the edit pages share (mosaic, frames, stickers): each item shows its
 * thumb and name, and its state (to download, downloading, new, locked).
 */
public class RecommendAdapter extends BaseAdapter
{
	/** New materials that came in while the row was shown (the download entry tells them). */
	protected int newCount;

	public RecommendAdapter(AdapterSpacing layoutConfig)
	{
		super(layoutConfig);
	}

	public void setItemList(List<? extends ItemInfo> list)
	{
		setItems(list);
	}

	public int findIndex(int id)
	{
		return indexOfId(items, id);
	}

	public void setItemStyle(int id, ItemInfo.Style style)
	{
		int i = findIndex(id);
		if(i >= 0)
		{
			((ItemInfo)items.get(i)).style = style;
			notifyItemChanged(i);
		}
	}

	public void unlockItem(int id)
	{
		int i = findIndex(id);
		if(i >= 0)
		{
			((ItemInfo)items.get(i)).isLock = false;
			notifyItemChanged(i);
		}
	}

	public void addNewCount(int count)
	{
		newCount += count;
		notifyDataSetChanged();
	}

	@Override
	protected BaseItem createItemView(Context context)
	{
		return new Item(context);
	}

	public static class ItemInfo extends cn.garmevio.recycleview.AbsDragAdapter.DragItemData
	{
		public enum Style
		{
			NORMAL, NEED_DOWNLOAD, NEW, LOADING
		}

		public Object thumb;
		public String name;
		/** What the item stands for (a resource, a list of recommended ones, a type). */
		public Object extra;
		public Style style = Style.NORMAL;
		public boolean isLock;
	}

	/** The download entry (-14): the count of materials still to download. */
	public static class DownloadItemInfo extends ItemInfo
	{
		public int num;

		public DownloadItemInfo()
		{
			id = -14;
		}

		public void setNum(int num)
		{
			this.num = num;
		}

		/** The recommended materials' thumbs; the entry shows the first while it has none of its own. */
		public void setThumbs(Object[] thumbs)
		{
			if(thumb == null && thumbs != null && thumbs.length > 0)
			{
				thumb = thumbs[0];
			}
		}
	}

	/** The recommended themes (-15, extra): the first one's logo. */
	public static class RecommendItemInfo extends ItemInfo
	{
		public RecommendItemInfo()
		{
			id = -15;
		}

		public void setLogo(Object thumb, String name)
		{
			this.thumb = thumb;
			this.name = name;
		}
	}

	/** One cell: the thumb, and under it the name with the state's mark. */
	class Item extends BaseItem
	{
		final ImageView thumb;
		final TextView name;

		Item(Context context)
		{
			super(context);
			thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			name = new TextView(context);
			name.setTextColor(Color.WHITE);
			name.setBackgroundColor(0x99000000);
			name.setGravity(Gravity.CENTER);
			addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}

		@Override
		public void setData(AbsAdapter.ItemData data, int position)
		{
			ItemInfo info = (ItemInfo)data;
			Bitmap bmp = info.thumb != null ? Utils.DecodeImage(getContext(), info.thumb, 0, -1, -1, -1) : null;
			thumb.setImageBitmap(bmp);
			thumb.setBackgroundColor(bmp != null ? 0 : 0xFF5A5A5A);
			String mark = info.isLock ? " \uD83D\uDD12" : info.style == ItemInfo.Style.NEED_DOWNLOAD ? " \u2193"
					: info.style == ItemInfo.Style.LOADING ? " \u2026" : info.style == ItemInfo.Style.NEW ? " \u2022" : "";
			int more = newCount + (info instanceof DownloadItemInfo ? ((DownloadItemInfo)info).num : 0);
			if(info.id == -14 && more > 0)
			{
				mark += " +" + more;
			}
			name.setText((info.name != null ? info.name : "") + mark);
		}

		@Override
		public void onSelected()
		{
			setForeground(new android.graphics.drawable.ColorDrawable(0x40E75988));
		}

		@Override
		public void onUnSelected()
		{
			setForeground(null);
		}

		@Override
		public void onClick()
		{
		}
	}
}
