package cn.garmevio.tianutils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A horizontal row of text buttons, one of them selected. The callback hears of each button
 * drawn unselected (OnOut), selected (OnOver) and clicked (OnClick), with its uri and index.
 */
public class SimpleBtnList extends HorizontalScrollView
{
	public interface Callback
	{
		void OnOver(View view, int uri, int index);
		void OnOut(View view, int uri, int index);
		void OnClick(View view, int uri, int index);
	}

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

	public int def_item_left = ShareData.PxToDpi_xhdpi(20);
	public int def_item_right = ShareData.PxToDpi_xhdpi(20);
	public float text_size = 14;
	public int text_out_color = 0xff8c8c8c;
	public int text_over_color = 0xff32bea0;

	protected LinearLayout m_fr;
	protected ArrayList<View> m_views = new ArrayList<View>();
	protected ArrayList<ItemInfo> m_datas;
	protected int m_selIndex = -1;
	protected Callback m_cb;

	protected OnClickListener m_clickLst = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int index = m_views.indexOf(v);
			if(index >= 0 && m_cb != null)
			{
				m_cb.OnClick(v, m_datas.get(index).m_uri, index);
			}
		}
	};

	public SimpleBtnList(Activity ac)
	{
		super(ac);
		setHorizontalScrollBarEnabled(false);
		m_fr = new LinearLayout(ac);
		m_fr.setOrientation(LinearLayout.HORIZONTAL);
		m_fr.setGravity(Gravity.CENTER_VERTICAL);
		addView(m_fr, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Rebuilds the buttons, none selected; each is told to the callback as OnOut. */
	public void SetData(ArrayList<ItemInfo> datas, Callback cb)
	{
		m_cb = cb;
		m_selIndex = -1;
		m_fr.removeAllViews();
		m_views.clear();
		m_datas = datas;
		if(m_datas == null) return;
		for(int i = 0; i < m_datas.size(); i++)
		{
			ItemInfo info = m_datas.get(i);
			TextView temp = new TextView(getContext());
			temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
			temp.setTextColor(text_out_color);
			temp.setText(info.m_name);
			temp.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = def_item_left;
			ll.rightMargin = def_item_right;
			temp.setLayoutParams(ll);
			temp.setOnClickListener(m_clickLst);
			m_views.add(temp);
			m_fr.addView(temp);
			if(m_cb != null) m_cb.OnOut(temp, info.m_uri, i);
		}
	}

	/** Selects the button at the index after clearing the old one; out of range selects none. */
	public void SetSelByIndex(int index)
	{
		CancelSel();
		if(index >= 0 && index < m_views.size())
		{
			View view = m_views.get(index);
			if(view instanceof TextView) ((TextView)view).setTextColor(text_over_color);
			m_selIndex = index;
			if(m_cb != null) m_cb.OnOver(view, m_datas.get(index).m_uri, index);
		}
	}

	public void CancelSel()
	{
		if(m_selIndex >= 0 && m_selIndex < m_views.size())
		{
			View view = m_views.get(m_selIndex);
			if(view instanceof TextView) ((TextView)view).setTextColor(text_out_color);
			if(m_cb != null) m_cb.OnOut(view, m_datas.get(m_selIndex).m_uri, m_selIndex);
		}
		m_selIndex = -1;
	}

	/**
	 * Scrolls the selected button (buttons btn_width wide) to the middle of a view
	 * component_width wide, after the layout.
	 */
	public void ScrollToCenter(final int btn_width, final int component_width, final boolean hasAnim)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_selIndex < 0 || m_selIndex >= m_views.size())
				{
					scrollTo(0, 0);
					return;
				}
				int slot = def_item_left + def_item_right + btn_width;
				int x = slot * m_selIndex - (component_width - slot) / 2;
				if(hasAnim) smoothScrollTo(x, 0);
				else scrollTo(x, 0);
			}
		});
	}

	/** Scrolls the selected button to the middle of the list, after the layout. */
	public void ScrollToCenter(final boolean hasAnim)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				int x = 0;
				if(m_selIndex >= 0 && m_selIndex < m_views.size())
				{
					View v = m_views.get(m_selIndex);
					x = v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
				}
				if(hasAnim) smoothScrollTo(x, 0);
				else scrollTo(x, 0);
			}
		});
	}

	/** Drops the buttons and the callback. */
	public void ClearAll()
	{
		m_fr.removeAllViews();
		m_views.clear();
		m_datas = null;
		m_cb = null;
		m_selIndex = -1;
	}
}
