package cn.garmevio.beautify;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tsv100.FastHSV100;

/**
 * The older beautify page's row of text buttons (SimpleBtnList) whose items may hold sub buttons:
 * OpenSubBtn shows an item's sub buttons in place of the row, behind a back button (sub index 0,
 * which shows the row again); a tap on a sub button goes to the callback's OnSubBtn with its index
 * (1 for the first). The page watches the touches that reach the row (AddDispatchTouchListener).
 */
public class SimpleBtnListV3 extends SimpleBtnList
{
	public interface Callback extends SimpleBtnList.Callback
	{
		void OnSubBtn(View view, int uri, int index, int subIndex);
	}

	public static class ItemInfo extends SimpleBtnList.ItemInfo
	{
		public String[] m_subNames;

		public ItemInfo(int uri, String name, String... subNames)
		{
			super(uri, name);
			m_subNames = subNames;
		}
	}

	protected ArrayList<TextView> m_subViews = new ArrayList<TextView>();
	protected ArrayList<FastHSV100.Callback> m_touchListeners = new ArrayList<FastHSV100.Callback>();

	public SimpleBtnListV3(Activity ac)
	{
		super(ac);
	}

	public void SetData(ArrayList<ItemInfo> datas, Callback cb)
	{
		CloseSubBtn();
		super.SetData(datas != null ? new ArrayList<SimpleBtnList.ItemInfo>(datas) : null, cb);
	}

	/** Shows the sub buttons of the item at index (uri) in place of the row. */
	public void OpenSubBtn(final int uri, final int index)
	{
		if(m_datas == null || index < 0 || index >= m_datas.size() || !(m_datas.get(index) instanceof ItemInfo)) return;
		String[] subs = ((ItemInfo)m_datas.get(index)).m_subNames;
		if(subs == null || subs.length == 0) return;
		CloseSubBtn();
		for(View v : m_views)
		{
			v.setVisibility(GONE);
		}
		OnClickListener click = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int subIndex = m_subViews.indexOf(v);
				if(subIndex < 0) return;
				if(subIndex == 0)
				{
					CloseSubBtn();
				}
				else
				{
					for(int i = 1; i < m_subViews.size(); i++)
					{
						m_subViews.get(i).setTextColor(i == subIndex ? text_over_color : text_out_color);
					}
				}
				if(m_cb instanceof Callback) ((Callback)m_cb).OnSubBtn(v, uri, index, subIndex);
			}
		};
		for(int i = 0; i <= subs.length; i++)
		{
			TextView temp = new TextView(getContext());
			temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
			temp.setTextColor(text_out_color);
			temp.setText(i == 0 ? "<" : subs[i - 1]);
			temp.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = def_item_left;
			ll.rightMargin = def_item_right;
			temp.setOnClickListener(click);
			m_subViews.add(temp);
			m_fr.addView(temp, ll);
		}
		scrollTo(0, 0);
	}

	/** Shows the row again in place of the sub buttons. */
	public void CloseSubBtn()
	{
		for(View v : m_subViews)
		{
			m_fr.removeView(v);
		}
		m_subViews.clear();
		for(View v : m_views)
		{
			v.setVisibility(VISIBLE);
		}
	}

	public void AddDispatchTouchListener(FastHSV100.Callback cb)
	{
		if(cb != null && !m_touchListeners.contains(cb)) m_touchListeners.add(cb);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		for(FastHSV100.Callback cb : m_touchListeners)
		{
			cb.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
