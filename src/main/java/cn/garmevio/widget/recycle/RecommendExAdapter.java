package cn.garmevio.widget.recycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;

/**
 * The grouped row of materials (frame groups, brush groups): each group shows its cover and name
 * (thumbs[0], names[0]) and opens to its materials (childIds[1..], thumbs, names), with the
 * download entry (-14) and the recommended themes (-15) before them.
 */
public class RecommendExAdapter extends BaseExAdapter
{
	/** New materials that came in while the row was shown (the download entry tells them). */
	protected int newCount;

	public RecommendExAdapter(ExtendedAdapterSpacing layoutConfig)
	{
		super(layoutConfig);
	}

	public void setItemList(List<? extends ItemInfo> list)
	{
		setItems(list);
	}

	/** Items came in before the selected one: the selection moves with it. */
	public void offsetSelectedIndex(int count)
	{
		if(selectedPosition >= 0)
		{
			selectedPosition += count;
		}
	}

	public void addNewCount(int count)
	{
		newCount += count;
		notifyDataSetChanged();
	}

	@Override
	protected BaseItemContainer createContainer(Context context, ExtendedAdapterSpacing spc)
	{
		return new Container(context, spc);
	}

	/** The sizes of a row of the edit pages (CompactLayoutConfig): a material as wide as a group. */
	public static class RowSizes extends ExtendedAdapterSpacing
	{
		final cn.garmevio.recycleview.AdapterSpacing row;

		public RowSizes(cn.garmevio.recycleview.AdapterSpacing row)
		{
			this.row = row;
			release();
		}

		@Override
		public void prepare()
		{
		}

		@Override
		public void release()
		{
			itemWidth = row.itemWidth;
			itemHeight = row.itemHeight;
			itemSpacing = row.itemSpacing;
			paddingTop = row.paddingTop;
			offsetLeft = row.itemWidth;
			offsetTop = row.itemHeight;
			offsetRight = row.itemSpacing;
		}
	}

	public static class ItemInfo extends ExItem
	{
		/**
		 * NORMAL: usable; NEED_DOWNLOAD: listed from the cloud, not downloaded yet; NEW: downloaded
		 * and not opened yet.
		 */
		public enum Style
		{
			NORMAL, NEED_DOWNLOAD, NEW
		}

		public Object[] thumbs;
		public String[] names;
		/** What the group stands for (its resource, or the recommended themes). */
		public Object ex;
		public Style style = Style.NORMAL;

		/** ids, thumbs and names: the group's own first, then its materials'. */
		public void setData(int[] ids, Object[] thumbs, String[] names, Object ex)
		{
			this.childIds = ids;
			this.thumbs = thumbs;
			this.names = names;
			this.ex = ex;
		}
	}

	/** The download entry: the count of materials still to download. */
	public static class DownloadItemInfo extends ItemInfo
	{
		public int num;

		public DownloadItemInfo()
		{
			id = -14;
			childIds = new int[]{-14};
			expandable = false;
		}

		public void setNum(int num)
		{
			this.num = num;
		}

		public void setThumbs(Object[] thumbs)
		{
			this.thumbs = thumbs;
		}

		public void setNames(String[] names)
		{
			this.names = names;
		}
	}

	/** The recommended themes (ex): their logos. */
	public static class RecommendItemInfo extends ItemInfo
	{
		public RecommendItemInfo()
		{
			id = -15;
			childIds = new int[]{-15};
			expandable = false;
		}

		public void setLogos(Object[] thumbs, String[] names)
		{
			this.thumbs = thumbs;
			this.names = names;
		}
	}

	class Container extends BaseItemContainer
	{
		Container(Context context, ExtendedAdapterSpacing spc)
		{
			super(context, spc);
		}

		@Override
		public BaseGroup createGroupView()
		{
			return new GroupCell(getContext());
		}

		@Override
		public BaseItem createItemView()
		{
			return new Cell(getContext(), false);
		}
	}

	/** A group's cover: its cell, in bold while the group is open. */
	class GroupCell extends BaseGroup
	{
		final Cell cell;

		GroupCell(Context context)
		{
			super(context);
			cell = new Cell(context, true);
			addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		@Override
		public void setData(AbsAdapter.ItemData data, int position)
		{
			cell.setData(data, position);
		}

		@Override
		public void onSelected()
		{
			cell.onSelected();
		}

		@Override
		public void onUnSelected()
		{
			cell.onUnSelected();
		}

		@Override
		public void onClick()
		{
			cell.onClick();
		}

		@Override
		public void onOpening()
		{
			cell.name.setTypeface(null, android.graphics.Typeface.BOLD);
		}

		@Override
		public void onClose()
		{
			cell.name.setTypeface(null, android.graphics.Typeface.NORMAL);
		}
	}

	/** A group's cover (index 0) or one of its materials: the thumb, and the name below it. */
	class Cell extends BaseItem
	{
		final boolean group;
		final ImageView thumb;
		final TextView name;

		Cell(Context context, boolean group)
		{
			super(context);
			this.group = group;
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
			int i = group ? 0 : position;
			Object t = info.thumbs != null && i < info.thumbs.length ? info.thumbs[i] : null;
			Bitmap bmp = t != null ? Utils.DecodeImage(getContext(), t, 0, -1, -1, -1) : null;
			thumb.setImageBitmap(bmp);
			thumb.setBackgroundColor(bmp != null ? 0 : 0xFF5A5A5A);
			String text = info.names != null && i < info.names.length && info.names[i] != null ? info.names[i] : "";
			if(group && info.style == ItemInfo.Style.NEED_DOWNLOAD)
			{
				text += " \u2193";
			}
			else if(group && info.style == ItemInfo.Style.NEW)
			{
				text += " \u2022";
			}
			if(info instanceof DownloadItemInfo && (((DownloadItemInfo)info).num > 0 || newCount > 0))
			{
				text += " +" + (((DownloadItemInfo)info).num + newCount);
			}
			name.setText(text);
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

		/** A tap shows the material picked until another is (onSelected). */
		@Override
		public void onClick()
		{
			onSelected();
		}
	}
}
