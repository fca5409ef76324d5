/*
 * Builds a horizontal row of buttons on top of SimpleBtnList, where the data entry whose uri is
 * 8329 becomes an expandable Component1 group and every other entry becomes a plain TextView.
 * SetData rebuilds the views and records the group's position in user_define_index. SetSelByIndex
 * and CancelSel keep m_selIndex in step with the OnOver/OnOut notifications sent to m_cb.
 * ScrollToCenter works out a scroll offset that allows for the group's own width. Component1 shows
 * either its first title alone or titles 1 to 3 with one highlighted, and reports these
 * sub-choices through Callback.OnSubBtn.
 */
package cn.garmevio.beautify2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ColorBtnList extends SimpleBtnList
{
	public interface Callback extends SimpleBtnList.Callback
	{
		public void OnSubBtn(int index);
	}
	/**
	 * Group view with three states held in m_subSelIndex: -1 is collapsed and unselected, 0 is
	 * collapsed with the first title highlighted, and any value above 0 is expanded with that
	 * sub-title highlighted.
	 */
	public class Component1 extends LinearLayout
	{

		protected int def_arrow_out = R.drawable.photofactory_color_class_btn_arrow_out;
		protected int def_arrow_out2 = R.drawable.photofactory_color_class_btn_arrow_out2;
		protected int def_arrow_over = R.drawable.photofactory_color_class_btn_arrow_over;
		protected ImageView m_arrow;
		protected ArrayList<TextView> m_views;
		protected ArrayList<String> m_titles;
		protected int m_subSelIndex;
		protected int def_color2_out = 0xff8c8c8c;
		protected int def_color2_over = 0xff32bea0;

		public Component1(Context context)
		{
			super(context);
			Init();
		}

		public Component1(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			Init();
		}
		public void Init()
		{
			m_subSelIndex = -1;
			setOrientation(HORIZONTAL);
			setBackgroundResource(def_item_out);

			m_titles = new ArrayList<String>();
			// Position in this list fixes each title's index: 0 is the collapsed label, and 1 to 3
			// are the sub-choices that SetSelIndex and m_lst2 address by position.
			m_titles.add("自定义");
			m_titles.add(" 磨皮 ");
			m_titles.add(" 美白 ");
			m_titles.add(" 肤色 ");

			m_views = new ArrayList<TextView>();
			{
				int len = m_titles.size();
				for(int i = 0; i < len; i++)
				{
					TextView temp = new TextView(getContext());
					temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
					temp.setTextColor(text_out_color);
					temp.setText(m_titles.get(i));
					temp.setGravity(Gravity.CENTER);
					// The first title gets 20 xhdpi units of left padding so it clears the group's
					// edge, while later titles get 16.
					if(i == 0)
					{
						temp.setPadding(ShareData.PxToDpi_xhdpi(20), 0, 0, 0);
					}
					else
					{
						temp.setPadding(ShareData.PxToDpi_xhdpi(16), 0, 0, 0);
					}
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					ll.gravity = Gravity.CENTER;
					temp.setLayoutParams(ll);
					temp.setOnClickListener(m_lst2);
					m_views.add(temp);
					addView(temp);
				}
			}


			m_arrow = new ImageView(getContext());
			m_arrow.setScaleType(ImageView.ScaleType.CENTER);
			m_arrow.setImageResource(def_arrow_out);
			m_arrow.setPadding(ShareData.PxToDpi_xhdpi(12), 0, ShareData.PxToDpi_xhdpi(20), 0);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(50), LinearLayout.LayoutParams.MATCH_PARENT);
			ll.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			m_arrow.setLayoutParams(ll);
			m_arrow.setOnClickListener(m_lst2);
			addView(m_arrow);

			// Runs last because SetSelIndex sets m_arrow's image and needs every title view to
			// exist; -1 leaves only the first title visible.
			SetSelIndex(-1);
		}
		/**
		 * Example: index 2 hides title 0, shows titles 1 to 3, colours title 2 with
		 * def_color2_over and the others with def_color2_out, and sets the arrow to
		 * def_arrow_over.
		 */
		public void SetSelIndex(int index)
		{
			m_subSelIndex = index;
			if(index > 0)
			{
				m_arrow.setImageResource(def_arrow_over);
				m_views.get(0).setVisibility(View.GONE);
				int len = m_views.size();
				for(int i = 1; i < len; i++)
				{
					TextView temp = m_views.get(i);
					temp.setVisibility(View.VISIBLE);
					if(i == index)
					{
						temp.setTextColor(def_color2_over);
					}
					else
					{
						temp.setTextColor(def_color2_out);
					}
				}
			}
			else
			{
				TextView temp = m_views.get(0);
				if(index == 0)
				{
					temp.setTextColor(text_over_color);
					m_arrow.setImageResource(def_arrow_out2);
				}
				else
				{
					temp.setTextColor(text_out_color);
					m_arrow.setImageResource(def_arrow_out);
				}
				m_views.get(0).setVisibility(View.VISIBLE);
				int len = m_views.size();
				for(int i = 1; i < len; i++)
				{
					TextView temp2 = m_views.get(i);
					temp2.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * The arrow toggles the group: when expanded it collapses to state 0 and sends OnOver,
		 * otherwise it expands to sub-choice 1 and sends OnOut then OnClick. A tap on the first
		 * title expands the group the same way.
		 */
		protected OnClickListener m_lst2 = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(v == m_arrow)
				{
					if(m_subSelIndex > 0)
					{
						SetSelIndex(0);
						if(m_cb != null)
						{
							m_cb.OnOver(Component1.this, 8329, user_define_index);
						}
						((Callback)m_cb).OnSubBtn(0);
					}
					else
					{
						SetSelIndex(1);
						if(m_cb != null)
						{
							m_cb.OnOut(Component1.this, 8329, user_define_index);
							m_cb.OnClick(Component1.this, 8329, user_define_index);
						}
						((Callback)m_cb).OnSubBtn(1);
					}
				}
				else
				{
					if(v == m_views.get(0))
					{
						// 点击自定义
						if(m_cb != null)
						{
							m_cb.OnOut(Component1.this, 8329, user_define_index);
							m_cb.OnClick(Component1.this, 8329, user_define_index);
							SetSelIndex(1);
							((Callback)m_cb).OnSubBtn(1);
						}
					}
					else if(v == m_views.get(1))
					{
						// Sub-title taps act only when the callback implements Callback; the
						// callback is notified before the highlight moves.
						if(m_cb instanceof Callback)
						{
							((Callback)m_cb).OnSubBtn(1);
							SetSelIndex(1);
						}
					}
					else if(v == m_views.get(2))
					{
						if(m_cb instanceof Callback)
						{
							((Callback)m_cb).OnSubBtn(2);
							SetSelIndex(2);
						}
					}
					else if(v == m_views.get(3))
					{
						if(m_cb instanceof Callback)
						{
							((Callback)m_cb).OnSubBtn(3);
							SetSelIndex(3);
						}
					}
				}
			}
		};
	}

	/**
	 * Position of the Component1 in m_views and m_datas. SetData changes it only when it finds a
	 * uri 8329 entry, so otherwise it keeps its earlier value, which starts at 0.
	 */
	public int user_define_index;
	public int def_item_out = R.drawable.framework_class_btn_out;
	public int def_item_over = R.drawable.framework_class_btn_over;
	/**
	 * ScrollToCenter uses user_item_w2 as the group's width when the group is selected, and
	 * user_item_w1 as its width when placing items after it.
	 */
	public int user_item_w1 = ShareData.PxToDpi_xhdpi(156);
	public int user_item_w2 = ShareData.PxToDpi_xhdpi(308);

	public ColorBtnList(Activity ac)
	{
		super(ac);
	}

	/**
	 * Clears the selection and rebuilds every child, then sends OnOut for each view so the
	 * callback can style it as unselected. cb is stored first because those OnOut calls go through
	 * m_cb.
	 */
	public void SetData(ArrayList<ItemInfo> datas, Callback cb)
	{
		m_cb = cb;
		m_selIndex = -1;
		m_fr.removeAllViews();
		m_views.clear();
		m_datas = datas;
		if(m_datas != null)
		{
			int len = m_datas.size();
			for(int i = 0; i < len; i++)
			{
				ItemInfo info = m_datas.get(i);

				// the user-defined item is shown as an expandable sub-button group
				if(info.m_uri == 8329)
				{
					user_define_index = i;
					Component1 com = new Component1(getContext());
					m_views.add(com);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.leftMargin = def_item_left;
					ll.rightMargin = def_item_right;
					com.setLayoutParams(ll);
					m_fr.addView(com);

					m_cb.OnOut(com, info.m_uri, i);
				}
				else
				{
					TextView temp = new TextView(getContext());
					temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
					temp.setTextColor(text_out_color);
					temp.setText(info.m_name);
					temp.setGravity(Gravity.CENTER);
					m_views.add(temp);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.leftMargin = def_item_left;
					ll.rightMargin = def_item_right;
					temp.setLayoutParams(ll);
					temp.setOnClickListener(m_clickLst);
					m_fr.addView(temp);

					m_cb.OnOut(temp, info.m_uri, i);
				}
			}
		}
	}
	/**
	 * CancelSel always runs first, so an out-of-range index leaves nothing selected and m_selIndex
	 * at -1.
	 */
	@Override
	public void SetSelByIndex(int index)
	{
		CancelSel();

		if(m_views != null && index >= 0 && index < m_views.size())
		{
			View view = m_views.get(index);
			// A TextView is highlighted by its text colour, while the group is put into state 0,
			// collapsed with its first title highlighted.
			if(view instanceof TextView)
			{
				TextView text = (TextView)view;
				text.setTextColor(text_over_color);
				m_cb.OnOver(view, m_datas.get(index).m_uri, index);
			}
			else
			{
				((Component1)view).SetSelIndex(0);
				m_cb.OnOver(view, m_datas.get(index).m_uri, index);
			}
			m_selIndex = index;
		}
	}
	/**
	 * m_selIndex is reset to -1 even when it was already out of range, so a later SetSelByIndex
	 * never tries to restore a stale item.
	 */
	@Override
	public void CancelSel()
	{
		if(m_views != null)
		{
			if(m_selIndex >= 0 && m_selIndex < m_views.size())
			{
				View view = m_views.get(m_selIndex);
				if(view instanceof TextView)
				{
					TextView text = (TextView)view;
					text.setTextColor(text_out_color);
					m_cb.OnOut(view, m_datas.get(m_selIndex).m_uri, m_selIndex);
				}
				else
				{
					((Component1)view).SetSelIndex(-1);
					m_cb.OnOut(view, m_datas.get(m_selIndex).m_uri, m_selIndex);
				}
			}
			m_selIndex = -1;
		}
	}

	/**
	 * Expands the group to sub-choice 1 without calling OnSubBtn. Nothing happens when m_cb is
	 * null.
	 */
	public void OpenSubBtn()
	{
		View view = m_views.get(user_define_index);
		if(m_cb != null)
		{
			m_cb.OnOut(view, 8329, user_define_index);
			((Component1)view).SetSelIndex(1);
		}
	}
	/**
	 * Posted so the offset is computed and applied after pending layout. Example for an item
	 * before the group: left+right margins 10, btn_width 100, component_width 500 and m_selIndex 3
	 * give x = 110*3 - (500-110)/2 = 330 - 195 = 135.
	 */
	@Override
	public void ScrollToCenter(final int btn_width, final int component_width, final boolean hasAnim)
	{
		post(new Runnable()
		{

			@Override
			public void run()
			{
				if(m_selIndex >= 0 && m_selIndex < m_views.size())
				{
					int y = 0;
					int x;
					// When no Component1 sits at user_define_index, groupIndex becomes the view
					// count, so every item takes the first branch.
					int groupIndex = (user_define_index >= 0 && user_define_index < m_views.size() && m_views.get(user_define_index) instanceof Component1) ? user_define_index : m_views.size();
					if(m_selIndex < groupIndex)
					{
						x = (def_item_left + def_item_right + btn_width) * m_selIndex - (component_width - (def_item_left + def_item_right + btn_width)) / 2;
					}
					else if(m_selIndex == groupIndex)
					{
						x = (def_item_left + def_item_right + btn_width) * m_selIndex - (component_width - (def_item_left + def_item_right + user_item_w2)) / 2;
					}
					else
					{
						// For items after the group, one regular slot is replaced by the group's
						// collapsed width user_item_w1, and the item is then centred.
						x = (def_item_left + def_item_right + btn_width) * (m_selIndex - 1) + (def_item_left + def_item_right + user_item_w1) - (component_width - (def_item_left + def_item_right + btn_width)) / 2;
					}
					if(hasAnim)
					{
						smoothScrollTo(x, y);
					}
					else
					{
						scrollTo(x, y);
					}
				}
				else
				{
					// With no valid selection the row scrolls back to its start.
					scrollTo(0, 0);
				}
			}
		});
	}
}
