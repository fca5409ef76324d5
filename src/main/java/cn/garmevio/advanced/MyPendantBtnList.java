/*
 * Builds the decoration-group row's three kinds of buttons and marks them by position, by uri or
 * by download count. The text colours and the "new" mark's offsets are static, so they are shared
 * by every list and item. def_new_res belongs to one list, and SetNewByIndex passes it to the
 * item. A DefaultItem builds its "new" mark the first time it is flagged and later only shows or
 * hides it. SetDownloadNum writes the count onto every download-more item in the list.
 */
package cn.garmevio.advanced;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv100.SimpleBtnList100;

/**
 * The decoration groups' row of the older photo editor: a name button a group (DefaultItem), the
 * recommended theme's button with its picture (RecommendItem) and the download-more button with the
 * number of groups still to download (DownloadMoreItem); the picked one in text_over_color, a
 * group's "new" mark (def_new_res) at def_new_x, def_new_y.
 */
public class MyPendantBtnList extends SimpleBtnList100
{
	/**
	 * These values are read when an item is built or its selection changes, so changing them later
	 * does not repaint items already drawn.
	 */
	public static int text_out_color = 0xff8c8c8c;
	public static int text_over_color = 0xffffffff;
	public static int def_new_x;
	public static int def_new_y;
	/**
	 * 0 means no "new" mark is ever created.
	 */
	public int def_new_res;

	public static class ItemInfo
	{
		public int m_uri;
		public String m_name;

		public ItemInfo(int uri, String name)
		{
			m_uri = uri;
			m_name = name;
		}
	}

	public static class DefaultItem extends SimpleBtnList100.Item
	{
		protected LinearLayout m_fr;
		protected TextView m_name;
		protected ImageView m_new;

		public DefaultItem(Context context)
		{
			super(context);
			m_fr = new LinearLayout(context);
			m_fr.setGravity(Gravity.CENTER);
			int pad = ShareData.PxToDpi_xhdpi(20);
			m_fr.setPadding(pad, pad / 2, pad, pad / 2);
			addView(m_fr, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			m_name = new TextView(context);
			m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			m_name.setTextColor(text_out_color);
			m_fr.addView(m_name);
		}

		public void setData(ItemInfo info)
		{
			// The uri is stored on the base item, where SetNewByUri compares it.
			m_uri = info.m_uri;
			m_name.setText(info.m_name);
		}

		@Override
		public void setSelected(boolean selected)
		{
			super.setSelected(selected);
			m_name.setTextColor(selected ? text_over_color : text_out_color);
		}

		protected void SetNew(boolean isNew, int res)
		{
			// The mark is built only once, and only when it is being turned on with a nonzero
			// resource. Turning it off before it exists does nothing.
			if(isNew && m_new == null && res != 0)
			{
				m_new = new ImageView(getContext());
				m_new.setImageResource(res);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
				fl.leftMargin = def_new_x;
				fl.topMargin = def_new_y;
				addView(m_new, fl);
			}
			if(m_new != null)
			{
				m_new.setVisibility(isNew ? View.VISIBLE : View.GONE);
			}
		}
	}

	public static class RecommendItem extends DefaultItem
	{
		protected ImageView m_logo;

		public RecommendItem(Context context)
		{
			super(context);
			m_logo = new ImageView(context);
			// Index 0 puts the picture before the name in the centred row, at a square 60 xhdpi
			// pixels.
			m_fr.addView(m_logo, 0, new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(60), ShareData.PxToDpi_xhdpi(60)));
		}

		public void setRemomendBmp(Bitmap bmp)
		{
			m_logo.setImageBitmap(bmp);
		}
	}

	public static class DownloadMoreItem extends DefaultItem
	{
		protected TextView m_num;

		public DownloadMoreItem(Context context)
		{
			super(context);
			m_num = new TextView(context);
			m_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			m_num.setTextColor(0xffffffff);
			m_num.setBackgroundColor(0xffe75988);
			// Hidden until SetNum gets a positive count.
			m_num.setVisibility(View.GONE);
			addView(m_num, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		}

		public void SetNum(int num)
		{
			m_num.setText(String.valueOf(num));
			// SetNum(3) shows "3", while 0 or a negative count hides the badge, although its text
			// is still set.
			m_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		}
	}

	public MyPendantBtnList(Context context)
	{
		super(context);
	}

	public void SetNewByIndex(int index, boolean isNew)
	{
		// An index out of range, or an item that is not a DefaultItem, is silently skipped.
		if(index >= 0 && index < items.size() && items.get(index) instanceof DefaultItem)
		{
			((DefaultItem)items.get(index)).SetNew(isNew, def_new_res);
		}
	}

	public void SetNewByUri(int uri, boolean isNew)
	{
		for(int i = 0; i < items.size(); i++)
		{
			// The loop does not stop at the first match, so every item sharing the uri gets the
			// same mark.
			if(items.get(i).m_uri == uri)
			{
				SetNewByIndex(i, isNew);
			}
		}
	}

	/** The number of groups still to download, on the download-more button. */
	public void SetDownloadNum(int num)
	{
		// The count goes to each DownloadMoreItem in the list, and other items are skipped.
		for(Item item : items)
		{
			if(item instanceof DownloadMoreItem)
			{
				((DownloadMoreItem)item).SetNum(num);
			}
		}
	}
}
