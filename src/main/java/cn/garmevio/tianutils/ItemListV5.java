/*
 * Shows a horizontal strip of items, each a logo over a name, and marks at most one as selected by
 * painting its background. SetData builds one child view in m_fr per entry of m_data, in the same
 * order, and the select methods and ScrollToCenter depend on that index match. Touches and clicks
 * on an item go to the callback set by InitData, along with the item and the index captured when
 * its view was made.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A horizontal list of material items: each shows its logo (see MakeBmpV2.DecodeImage for the
 * sources) over its name; one item is selected. Presses and clicks go to the ControlCallback.
 * Sizes are in the 720-wide design.
 */
public class ItemListV5 extends HorizontalScrollView
{
	public static class ItemInfo
	{
		/**
		 * Key that the ...ByUri methods look items up by.
		 */
		public int m_uri;
		/**
		 * Any source that MakeBmpV2.DecodeImage accepts; null shows no image.
		 */
		public Object m_logo;
		public String m_name;
		public Object m_ex;
	}

	public interface ControlCallback
	{
		void OnItemClick(ItemListV5 list, ItemInfo info, int index);
		void OnItemDown(ItemListV5 list, ItemInfo info, int index);
		void OnItemUp(ItemListV5 list, ItemInfo info, int index);
	}

	/**
	 * These sizes are read when each item view is made and by ScrollToCenter, so set them before
	 * SetData; items already shown keep their old sizes.
	 */
	public int def_item_width = ShareData.PxToDpi_xhdpi(120);
	public int def_item_height = ShareData.PxToDpi_xhdpi(150);
	public int def_img_w = ShareData.PxToDpi_xhdpi(100);
	public int def_img_h = ShareData.PxToDpi_xhdpi(100);
	/**
	 * ARGB colour painted behind the selected item; every other item gets 0, which clears its
	 * background.
	 */
	public int def_sel_color = 0xff19b593;

	protected ControlCallback m_cb;
	/**
	 * Holds the items in the same order as the child views of m_fr.
	 */
	protected final ArrayList<ItemInfo> m_data = new ArrayList<ItemInfo>();
	protected LinearLayout m_fr;
	/**
	 * -1 means no item is selected.
	 */
	protected int m_sel = -1;

	public ItemListV5(Context context)
	{
		super(context);
		setHorizontalScrollBarEnabled(false);
		m_fr = new LinearLayout(context);
		m_fr.setOrientation(LinearLayout.HORIZONTAL);
		// This is the one child a HorizontalScrollView allows; its WRAP_CONTENT width lets the row
		// grow wider than the view, so it can scroll.
		addView(m_fr, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
	}

	/** Shows the items, none selected. */
	public void SetData(ArrayList<? extends ItemInfo> data)
	{
		// Clearing first means a null list leaves the strip empty, and any old selection is
		// dropped.
		ClearAll();
		if(data == null) return;
		m_data.addAll(data);
		for(int i = 0; i < m_data.size(); i++)
		{
			// Every item gets the same fixed box, and the position sum in ScrollToCenter depends
			// on that.
			m_fr.addView(MakeItem(i), new LinearLayout.LayoutParams(def_item_width, def_item_height));
		}
	}

	public ArrayList<ItemInfo> GetResData()
	{
		// Returns the list behind the views, not a copy.
		return m_data;
	}

	protected View MakeItem(final int index)
	{
		final ItemInfo info = m_data.get(index);
		LinearLayout item = new LinearLayout(getContext());
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView img = new ImageView(getContext());
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Decoded to fit the image box with no rotation and no cut (ratio -1), on the calling
		// thread; a null logo or one that can't be read leaves the image empty.
		Bitmap bmp = info.m_logo != null ? MakeBmpV2.DecodeImage(getContext(), info.m_logo, 0, -1, def_img_w, def_img_h, Bitmap.Config.ARGB_8888) : null;
		if(bmp != null) img.setImageBitmap(bmp);
		item.addView(img, new LinearLayout.LayoutParams(def_img_w, def_img_h));
		TextView name = new TextView(getContext());
		name.setGravity(Gravity.CENTER);
		name.setSingleLine(true);
		if(info.m_name != null) name.setText(info.m_name);
		item.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		item.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false leaves the event to the view, so the click listener below still
				// fires; consuming the event would stop clicks.
				if(m_cb == null) return false;
				// OnItemUp also fires on cancel, so a press that turns into a scroll still gets
				// its end.
				if(event.getActionMasked() == MotionEvent.ACTION_DOWN) m_cb.OnItemDown(ItemListV5.this, info, index);
				else if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) m_cb.OnItemUp(ItemListV5.this, info, index);
				return false;
			}
		});
		item.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(m_cb != null) m_cb.OnItemClick(ItemListV5.this, info, index);
			}
		});
		return item;
	}

	/** Selects the item at the index (-1: none). */
	public void SetSelectByIndex(int index)
	{
		// An out-of-range index becomes -1: with 5 items, index 7 selects nothing and clears every
		// background.
		m_sel = index >= 0 && index < m_data.size() ? index : -1;
		for(int i = 0; i < m_fr.getChildCount(); i++)
		{
			m_fr.getChildAt(i).setBackgroundColor(i == m_sel ? def_sel_color : 0);
		}
	}

	/** Selects the item of the uri; its index, or -1 when there is none. */
	public int SetSelectByUri(int uri)
	{
		int index = GetIndexByUri(uri);
		SetSelectByIndex(index);
		return index;
	}

	public int GetIndexByUri(int uri)
	{
		for(int i = 0; i < m_data.size(); i++)
		{
			// When uris repeat, the first match wins.
			if(m_data.get(i).m_uri == uri) return i;
		}
		return -1;
	}

	public ItemInfo GetItemByUri(int uri)
	{
		int index = GetIndexByUri(uri);
		return index >= 0 ? m_data.get(index) : null;
	}

	public void ScrollToCenter(int width)
	{
		ScrollToCenter(width, true);
	}

	/** Scrolls the selected item to the middle of a view of the width. */
	public void ScrollToCenter(int width, boolean smooth)
	{
		if(m_sel < 0) return;
		// Takes the centre of the selected item and subtracts half the view width. With an item
		// width of 120, selection 3 and width 720, x is 360 + 60 - 360 = 60. Selection 0 gives
		// -300, which is clamped to 0 below.
		int x = m_sel * def_item_width + def_item_width / 2 - width / 2;
		if(smooth) smoothScrollTo(Math.max(0, x), 0);
		else scrollTo(Math.max(0, x), 0);
	}

	public void ClearAll()
	{
		m_fr.removeAllViews();
		m_data.clear();
		m_sel = -1;
	}

	/** The bitmap with its corners rounded by the radius. */
	public static Bitmap ToRoundBmpV2(Bitmap src, int radius)
	{
		return ImageUtils.MakeRoundBmp(src, radius);
	}
}
