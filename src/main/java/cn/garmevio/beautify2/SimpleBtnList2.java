/*
 * Lays out a horizontal bar of equally weighted text buttons with a separator image before each
 * one and after the last. SetData builds the bar, a click reports the tapped button's index
 * through Callback.Select, and SetSelect restyles the highlight. A click does not change the
 * highlight by itself, so the caller must call SetSelect.
 */
package cn.garmevio.beautify2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import my.zaldeZo.R;

public class SimpleBtnList2 extends LinearLayout
{
	public interface Callback
	{
		public void Select(int index);
	}

	protected ArrayList<TextView> m_views;
	protected ArrayList<String> m_datas;
	protected Callback m_cb;
	
	public float text_size = 14;
	public int text_color_out = 0xff32bea0;
	public int text_color_over = 0xffffffff;
	public int res_separator = R.drawable.framework_bottom_bar_separator;
	public int res_over = R.drawable.framework_bottom_bar_bk_over;
	public int res_out = R.drawable.framework_bottom_bar_bk_out;

	public SimpleBtnList2(Context context)
	{
		super(context);
		Init();
	}
	public SimpleBtnList2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}
	protected void Init()
	{
		setOrientation(HORIZONTAL);
	}
	/**
	 * Index of the highlighted button, or -1 for none; SetData resets it.
	 */
	protected int m_currentSel;
	public void SetData(ArrayList<String> datas, Callback cb)
	{
		removeAllViews();
		m_datas = datas;
		m_cb = cb;
		m_views = new ArrayList<TextView>();
		m_currentSel = -1;

		// datas must not be null here, because size() is called on it directly.
		int len = m_datas.size();
		if(len > 0)
		{
			TextView temp;
			ImageView image;
			// Child order is separator, button, separator, and so on. n titles give 2n+1 children,
			// and button i is child 2i+1 while m_views holds only the buttons.
			for(int i = 0; i < len; i++)
			{
				image = new ImageView(getContext());
				image.setImageResource(res_separator);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				image.setLayoutParams(ll);
				addView(image);
			
				temp = new TextView(getContext());
				temp.setBackgroundResource(res_out);
				temp.setTextColor(text_color_out);
				temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
				temp.setGravity(Gravity.CENTER);
				temp.setText(m_datas.get(i));
				LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				// A weight of 1 on every button shares the spare width equally, while the
				// separators keep their natural width.
				ll2.weight = 1;
				temp.setLayoutParams(ll2);
				m_views.add(temp);
				temp.setOnClickListener(m_lst);
				addView(temp);
			}
			image = new ImageView(getContext());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			image.setLayoutParams(ll);
			image.setImageResource(res_separator);
			addView(image);
		}
		
	}
	/**
	 * Returns true only for an in-range index. An out-of-range index still clears the old
	 * highlight but leaves m_currentSel unchanged.
	 */
	public boolean SetSelect(int index)
	{
		boolean out = false;

		if(m_currentSel >= 0)
		{
			TextView temp = m_views.get(m_currentSel);
			temp.setBackgroundResource(res_out);
			temp.setTextColor(text_color_out);
		}

		if(index >= 0 && index < m_views.size())
		{
			TextView temp = m_views.get(index);
			temp.setBackgroundResource(res_over);
			temp.setTextColor(text_color_over);
			m_currentSel = index;
			out = true;
		}

		return out;
	}
	/**
	 * Detaches the click listeners and empties m_views, but the child views stay in the layout.
	 */
	public void ClearAll()
	{
		if(m_views != null)
		{
			int len = m_views.size();
			for(int i = 0; i < len; i++)
			{
				m_views.get(i).setOnClickListener(null);
			}
			m_views.clear();
		}
	}
	
	protected OnClickListener m_lst = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tapped view is matched by identity against m_views, so its position there is the
			// index passed to Select.
			int len = m_views.size();
			for(int i = 0; i < len; i++)
			{
				if(v == m_views.get(i))
				{
					m_cb.Select(i);
					break;
				}
			}
		}
	};

}
