/*
 * A horizontally scrolling strip that lays out ad item views in one row, passes their clicks to a
 * callback and tracks a selected item. setData builds the inner row, adds each non-null item and
 * keeps the list that the selection methods search. Items are ADBaseItem subclasses that hold
 * their data, show or hide a chosen state through onChoose and onClear, and drop their images in
 * ClearAll. ScrollToCenter moves the view so the current selection sits centred, limited to the
 * scroll range.
 */
package cn.garmevio.ad60;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

public class ADSimpleHSV extends HorizontalScrollView
{
	public ADSimpleHSV(Context context)
	{
		super(context);
	}

	public ADSimpleHSV(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ADSimpleHSV(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private LinearLayout m_linear;
	public int m_leftMargin = ShareData.PxToDpi_xhdpi(10);
	private ArrayList<ADBaseItem> m_allItems;
	/**
	 * Set when an item is chosen through SetSelectByUri or SetSelectByUriInSameType and used by
	 * ScrollToCenter; the clearing methods do not reset it.
	 */
	private ADBaseItem m_curSelectItem;
	private clickCallBack m_cb;
	/**
	 * One listener shared by every item; the cast holds because setData attaches it only to
	 * ADBaseItem views.
	 */
	View.OnClickListener m_onclickLisener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (m_cb != null)
			{
				m_cb.onClickItem((ADBaseItem) v);
			}
		}
	};

	/**
	 * A null callback keeps the previous one. A null or empty list builds nothing and leaves
	 * m_allItems as it was.
	 */
	public void setData(ArrayList<ADBaseItem> alls, clickCallBack clickCallBack)
	{
		setHorizontalScrollBarEnabled(false);
		if (clickCallBack != null)
		{
			m_cb = clickCallBack;
		}
		if (alls != null && alls.size() > 0)
		{
			m_allItems = alls;
			m_linear = new LinearLayout(getContext());
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.CENTER;
			m_linear.setOrientation(LinearLayout.HORIZONTAL);
			m_linear.setLayoutParams(fl);
			addView(m_linear);

			for (int i = 0; i < alls.size(); i++)
			{
				// Null entries are skipped here but stay in m_allItems, which is why every later
				// loop checks for null.
				if (alls.get(i) != null)
				{
					ADBaseItem m_item = alls.get(i);
					if (m_item != null)
					{
						m_linear.addView(m_item);
						m_item.setOnClickListener(m_onclickLisener);
					}
				}
			}
		}
	}

	/**
	 * Releases each item's images; the row and m_allItems are kept.
	 */
	public void ClearAll()
	{
		if (m_allItems != null && m_allItems.size() > 0)
		{
			for (int i = 0; i < m_allItems.size(); i++)
			{
				ADBaseItem item = m_allItems.get(i);
				if (item != null)
				{
					item.ClearAll();
				}
			}
		}
	}

	/**
	 * The previous selection is cleared first, then the first item whose uri matches is chosen. If
	 * nothing matches, the old item is cleared but m_curSelectItem still points at it. For
	 * example, with uris 3 and 5, calling with 5 chooses the second item.
	 */
	public void SetSelectByUri(int uri)
	{
		if (m_curSelectItem != null)
		{
			m_curSelectItem.onClear();
		}
		ADBaseItem baseItem = null;
		if (uri != -1 && m_allItems != null && m_allItems.size() > 0)
		{
			for (int i = 0; i < m_allItems.size(); i++)
			{
				if (m_allItems.get(i) != null && m_allItems.get(i).m_data.m_uri == uri)
				{
					baseItem = m_allItems.get(i);
					break;
				}
			}
		}
		if (baseItem != null)
		{
			m_curSelectItem = baseItem;
			baseItem.onChoose();
		}
		// A uri of -1 means no selection, so the strip also returns to its start.
		if (uri == -1)
		{
			scrollTo(0, 0);
		}
	}

	/**
	 * Only items whose m_sameTypeFlag equals flag are touched: the one with a matching uri is
	 * chosen and the rest of that group are cleared. Other groups keep their state, so each group
	 * can hold its own selection. For example, with (flag, uri) pairs (1,3), (1,5) and (2,5),
	 * calling with uri 5 and flag 1 clears the first item, chooses the second and leaves the third
	 * alone.
	 */
	public void SetSelectByUriInSameType(int uri, int flag)
	{

		if (uri != -1 && m_allItems != null && m_allItems.size() > 0)
		{
			for (int i = 0; i < m_allItems.size(); i++)
			{
				if (m_allItems.get(i) != null && m_allItems.get(i).m_data.m_sameTypeFlag == flag)
				{
					ADBaseItem baseItem = m_allItems.get(i);
					if (baseItem != null)
					{
						if (baseItem.m_data.m_uri == uri)
						{
							m_curSelectItem = baseItem;
							baseItem.onChoose();
						}
						else
						{
							baseItem.onClear();
						}
					}
				}
			}
		}
		if (uri == -1)
		{
			scrollTo(0, 0);
		}
	}

	/**
	 * Clears every item with this uri and leaves m_curSelectItem unchanged.
	 */
	public void SetSelectEmptyUri(int uri)
	{
		if (m_allItems != null && m_allItems.size() > 0)
		{
			for (int i = 0; i < m_allItems.size(); i++)
			{
				ADBaseItem item = m_allItems.get(i);
				if (item != null && item.m_data.m_uri == uri)
				{
					item.onClear();
				}
			}
		}
	}

	/**
	 * Clears all items and always scrolls back to the start.
	 */
	public void SetSelectEmpty()
	{
		if (m_allItems != null && m_allItems.size() > 0)
		{
			for (int i = 0; i < m_allItems.size(); i++)
			{
				ADBaseItem item = m_allItems.get(i);
				if (item != null)
				{
					item.onClear();
				}
			}
		}
		scrollTo(0, 0);
	}

	public void ScrollToCenter()
	{
		if (m_curSelectItem != null)
		{
			// The item's x inside the visible viewport: its offset in the row minus the current
			// scroll.
			int left = m_curSelectItem.getLeft() - Math.abs(getScrollX());
			// The x that would centre the item; a width of 400 and an item width of 100 give 150.
			int centerPos = (int) ((getWidth() - m_curSelectItem.getWidth()) / 2.0f);
			// The item is left of centre, so scroll left by the gap but not past 0. With left 50,
			// dis is 100; if scrollX is only 60, the view scrolls by -60.
			if (left < centerPos)//居左边
			{
				int dis = centerPos - left;
				if (getScrollX() >= dis)
				{
					smoothScrollBy(-dis, 0);
				}
				else
				{
					smoothScrollBy(-getScrollX(), 0);
				}
			}
			else//居右边
			{
				int dis = left - centerPos;
				// Scroll distance still available on the right. With a row of 1000, scrollX 200
				// and width 400 this is 400, so a dis of 250 scrolls 250 and a dis of 500 scrolls
				// 400.
				int temp = m_linear.getWidth() - getScrollX() - getWidth();
				if (temp > 0)
				{
					if (temp >= dis)
					{
						smoothScrollBy(dis, 0);
					}
					else
					{
						smoothScrollBy(temp, 0);
					}
				}

			}
		}
	}


	/**
	 * Receives the item view that was tapped.
	 */
	public interface clickCallBack
	{
		public void onClickItem(ADBaseItem item);
	}

	/**
	 * Base for item views. m_data carries the uri and group flag that the strip's selection
	 * methods compare.
	 */
	public static abstract class ADBaseItem extends FrameLayout
	{
		public ADBaseItem(Context context)
		{
			super(context);
		}

		public ADBaseItemData m_data;

		public abstract void onChoose();

		public abstract void onClear();

		public abstract void setData(ADBaseItemData data);

		public abstract void ClearAll();

		/**
		 * A value of -1 marks an unset size, uri or resource. m_res is read either as an Integer
		 * resource id or as a String file path.
		 */
		public static class ADBaseItemData
		{
			public int m_width = -1;
			public int m_height = -1;
			public int m_uri = -1;
			public Object m_res = -1;
			public Object m_ex = null;
			public String m_name = "";
			/**
			 * SetSelectByUriInSameType acts only on items whose flag equals its argument.
			 */
			public int m_sameTypeFlag = 1;//占位用的 一样的位置可以用一样的Item
		}
	}

	/**
	 * Two stacked images: the normal image, and a selected image taken from m_bkRes. onChoose
	 * swaps the selected image in and onClear swaps it back.
	 */
	public static class ADItem1 extends ADBaseItem
	{
		public ADItem1(Context context)
		{
			super(context);
		}

		public ImageView m_img;
		public ImageView m_selectImg;
		private Bitmap m_bmp;

		/**
		 * m_imgH is the side of the square inner image. A margin is applied only when it is >= 0,
		 * and m_bkRes of -1 means no selected image.
		 */
		public static class ADItem1Data extends ADBaseItemData
		{
			public int m_imgH = -1;
			public int m_maskColor = -1;
			public int m_leftMagin = -1;
			public int m_bkRes = -1;
			public int m_rightMagin = -1;
		}

		private ADItem1Data m_thisData;

		@Override
		public void setData(ADBaseItemData data)
		{
			// The cast throws if data is another subclass. A null argument passes the cast and
			// builds nothing.
			ADItem1Data temp = (ADItem1Data) data;
			m_thisData = (ADItem1Data) data;
			if (temp != null)
			{
				m_data = temp;
				// Added before m_img, so the frame draws it underneath; it stays hidden until
				// onChoose.
				m_selectImg = new ImageView(getContext());
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(temp.m_imgH, temp.m_imgH);
				fl.gravity = Gravity.CENTER;
				addView(m_selectImg);
				m_selectImg.setVisibility(View.GONE);
				if (m_thisData.m_bkRes != -1)
				{
					m_selectImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),m_thisData.m_bkRes));
				}


				m_img = new ImageView(getContext());
				FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(temp.m_imgH, temp.m_imgH);
				fl1.gravity = Gravity.CENTER;
				m_img.setLayoutParams(fl1);
				addView(m_img);
				m_img.setImageBitmap(decodeRes(m_thisData.m_res));
				// A fixed size needs both width and height; otherwise the item wraps its content.
				// LinearLayout params fit because items are placed in LinearLayout rows.
				if (temp.m_height != -1 && temp.m_width != -1)
				{
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(temp.m_width, temp.m_height);
					ll.gravity = Gravity.CENTER_VERTICAL;
					if (temp.m_leftMagin >= 0)
					{
						ll.leftMargin = temp.m_leftMagin;
					}
					if (temp.m_rightMagin >= 0)
					{
						ll.rightMargin = temp.m_rightMagin;
					}
					setLayoutParams(ll);
				}
				else
				{
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					ll.gravity = Gravity.CENTER_VERTICAL;
					if (temp.m_leftMagin >= 0)
					{
						ll.leftMargin = temp.m_leftMagin;
					}
					if (temp.m_rightMagin >= 0)
					{
						ll.rightMargin = temp.m_rightMagin;
					}
					setLayoutParams(ll);
				}
			}
		}

		/**
		 * An Integer other than -1 is decoded as a resource and a String as a file path; anything
		 * else, such as the default -1 or null, gives null.
		 */
		private Bitmap decodeRes(Object res)
		{
			Bitmap out = null;
			if (res instanceof Integer && ((int) res) != -1)
			{
				out = BitmapFactory.decodeResource(getResources(), (int) res);
			}
			else if (res instanceof String && res != null)
			{
				out = BitmapFactory.decodeFile((String) res);
			}
			return out;
		}

		@Override
		public void onChoose()
		{
			if (m_selectImg != null)
			{
				m_selectImg.setVisibility(View.VISIBLE);
			}
			if (m_img != null)
			{
				m_img.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClear()
		{
			if (m_selectImg != null)
			{
				m_selectImg.setVisibility(View.GONE);
			}
			if (m_img != null)
			{
				m_img.setVisibility(View.VISIBLE);
			}
		}


		/**
		 * After this the item has no children, and onChoose and onClear do nothing, until setData
		 * runs again.
		 */
		@Override
		public void ClearAll()
		{
			if (m_img != null)
			{
				m_img.setImageDrawable(null);
				m_img = null;
			}
			if (m_selectImg != null)
			{
				m_selectImg.setImageDrawable(null);
				m_selectImg = null;
			}
			removeAllViews();
		}
	}

	/**
	 * A single top-aligned image whose onChoose and onClear are empty, so selection never changes
	 * how it looks.
	 */
	public static class ADItemTheme extends ADBaseItem
	{
		public ADItemTheme(Context context)
		{
			super(context);
		}

		private ImageView m_img;

		public static class ADItemThemeData extends ADBaseItemData
		{
			int m_imgH = -1;
			int m_textViewH = -1;
			int m_textViewW = -1;
			int m_textViewBGColor = -1;
			int m_leftMagin = -1;
		}

		@Override
		public void setData(ADBaseItemData data)
		{
			ADItemThemeData temp = (ADItemThemeData) data;
			if (temp != null)
			{
				m_data = temp;

				m_img = new ImageView(getContext());
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.TOP;
				m_img.setLayoutParams(fl);
				addView(m_img);
				if (temp.m_res instanceof Integer && ((int) temp.m_res) != -1)
				{
					m_img.setImageResource((int) temp.m_res);
				}
				else if (temp.m_res instanceof String && (String) temp.m_res != null)
				{
					m_img.setImageBitmap(BitmapFactory.decodeFile((String) temp.m_res));
				}
				if (temp.m_height != -1 && temp.m_width != -1)
				{
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(temp.m_width, temp.m_height);
					ll.gravity = Gravity.CENTER_VERTICAL;
					// Unlike ADItem1, the margin is applied for any value except -1.
					if (temp.m_leftMagin != -1)
					{
						ll.leftMargin = temp.m_leftMagin;
					}
					setLayoutParams(ll);
				}
				else
				{
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					ll.gravity = Gravity.CENTER_VERTICAL;
					if (temp.m_leftMagin != -1)
					{
						ll.leftMargin = temp.m_leftMagin;
					}
					setLayoutParams(ll);
				}
			}
		}

		@Override
		public void onChoose()
		{

		}

		@Override
		public void onClear()
		{

		}

		@Override
		public void ClearAll()
		{
			if (m_img != null)
			{
				m_img.setImageDrawable(null);
				m_img = null;
			}
			removeAllViews();
		}

	}

	/**
	 * 这是第一个图片加剩余的ADItem的组合
	 */
	public static class ADItemAll extends ADBaseItem
	{
		public ADItemAll(Context context)
		{
			super(context);
			initUI();
		}

		private LinearLayout m_linear;

		private void initUI()
		{
			m_linear = new LinearLayout(getContext());
			m_linear.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			m_linear.setLayoutParams(fl);
		}
		public ADItemAllData m_thisData;

		public static class ADItemAllData extends ADBaseItemData
		{
			public ArrayList<ADItem1> m_subItems;
			public ADItemTheme m_firstItem;
		}

		/**
		 * Adds the first item, then the sub-items in list order, to the inner row. These are
		 * existing views, so Android throws if any of them already has a parent.
		 */
		@Override
		public void setData(ADBaseItemData data)
		{
			if(data != null)
			{
				m_thisData = (ADItemAllData) data;
				if(m_thisData.m_firstItem != null)
				{
					m_linear.addView(m_thisData.m_firstItem);
				}
				if(m_thisData.m_subItems != null)
				{
					if(m_thisData.m_subItems.size() > 0)
					{
						for (int i = 0;i < m_thisData.m_subItems.size();i++)
						{
							m_linear.addView(m_thisData.m_subItems.get(i));
						}
					}
				}

			}
		}

		/**
		 * onChoose, onClear and ClearAll are empty here, so these calls do not reach the
		 * sub-items.
		 */
		@Override
		public void onChoose()
		{

		}

		@Override
		public void onClear()
		{

		}

		@Override
		public void ClearAll()
		{

		}
	}
}
