/*
 * Shows a row of item pictures that scrolls sideways inside one horizontal LinearLayout. setData
 * builds one padded ImageView per item. A tap on one selects it through setSelectIndex before
 * handing its item to the callback, so the highlight is already in place when the callback runs.
 */
package cn.garmevio.ad56;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.graphics.Color;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

/**
 * The AD56 page's colour list: one picture a colour (item.res) in a row that scrolls across; a tap
 * marks the colour chosen and hands it to the callback.
 */
public class AD56HSV extends HorizontalScrollView
{
	public static class AD56Item
	{
		public int color;
		public int res;
		public int uri;
	}

	public interface clickCallBack
	{
		void onClickItem(AD56Item item);
	}

	protected LinearLayout m_linear;
	protected ArrayList<AD56Item> m_items;
	protected clickCallBack m_cb;
	/**
	 * Index of the highlighted child, or -1 for none; clearChoose reads it to find the background
	 * to reset.
	 */
	protected int m_selIndex = -1;

	public AD56HSV(Context context)
	{
		super(context);
		setHorizontalScrollBarEnabled(false);
		m_linear = new LinearLayout(context);
		m_linear.setOrientation(LinearLayout.HORIZONTAL);
		m_linear.setGravity(Gravity.CENTER_VERTICAL);
		addView(m_linear);
	}

	public void setData(ArrayList<AD56Item> items, clickCallBack cb)
	{
		m_items = items;
		m_cb = cb;
		m_linear.removeAllViews();
		int pad = ShareData.PxToDpi_xhdpi(6);
		for(int i = 0; i < items.size(); i++)
		{
			// Copied to a final local so each listener keeps its own position, e.g. the third
			// picture always reports index 2.
			final int index = i;
			ImageView img = new ImageView(getContext());
			img.setImageResource(items.get(i).res);
			img.setPadding(pad, pad, pad, pad);
			img.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSelectIndex(index);
					if(m_cb != null)
					{
						m_cb.onClickItem(m_items.get(index));
					}
				}
			});
			m_linear.addView(img);
		}
	}

	public void setSelectIndex(int index)
	{
		clearChoose();
		// Out-of-range indexes, such as -1, only clear the highlight and leave nothing selected.
		if(index >= 0 && index < m_linear.getChildCount())
		{
			m_selIndex = index;
			m_linear.getChildAt(index).setBackgroundColor(0xffff6f8a);
		}
	}

	public void clearChoose()
	{
		if(m_selIndex >= 0 && m_selIndex < m_linear.getChildCount())
		{
			m_linear.getChildAt(m_selIndex).setBackgroundColor(Color.TRANSPARENT);
		}
		m_selIndex = -1;
	}
}
