/*
 * Builds a horizontally scrolling row of image buttons, one ImageView per ImageData, and tracks
 * which one shows its highlighted image. The constructor puts a MyBtnList inside a
 * HorizontalScrollView and passes it the data. MyBtnList.setImgData then fills the outer fields
 * m_datas, m_btnLists and m_cb, which the click listener and setSelect read. A click only reports
 * the tapped index through Callback.Select; the highlight changes only when the caller then calls
 * setSelect.
 */
package cn.garmevio.LightAppBrush;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

public class ImgBtnList extends FrameLayout
{
	private Callback m_cb;
	private HorizontalScrollView m_scrollView;

	/**
	 * Index of the button showing its over image, or -1 when none is highlighted.
	 */
	private int m_currentSel = -1;

	private ArrayList<ImageData> m_datas;

	/**
	 * Kept in the same order as m_datas, so one index is both the button position and its data
	 * entry.
	 */
	private ArrayList<View> m_btnLists;

	public ImgBtnList(Context context, ArrayList<ImageData> datas, Callback cb)
	{
		super(context);

		m_scrollView = new HorizontalScrollView(context);
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT;
		m_scrollView.setLayoutParams(fl);
		m_scrollView.setHorizontalScrollBarEnabled(false);
		addView(m_scrollView);

		MyBtnList btns = new MyBtnList(getContext());
		FrameLayout.LayoutParams fl1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		btns.setLayoutParams(fl1);
		m_scrollView.addView(btns);

		btns.setImgData(datas, cb);
	}

	/**
	 * One listener shared by every button; it finds the clicked view's index by identity
	 * comparison against m_btnLists.
	 */
	private OnClickListener m_click = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(m_btnLists != null)
			{
				int len = m_btnLists.size();
				for(int i = 0; i < len; i++)
				{
					if(v == m_btnLists.get(i))
					{
						m_cb.Select(i);
						break;
					}
				}
			}
		}
	};

	public static class ImageData
	{
		public int m_outRes;
		public int m_overRes;

		public ImageData(int out, int over)
		{
			m_outRes = out;
			m_overRes = over;
		}
	}

	/**
	 * Puts the old selection back to its out image and the new one to its over image. An
	 * out-of-range index such as -1 only restores the current button to its out image, leaves
	 * m_currentSel unchanged and returns false.
	 */
	public boolean setSelect(int index)
	{
		boolean result = true;
		if(index >= 0 && index < m_btnLists.size())
		{
			if(m_currentSel >= 0)
			{
				View temp = m_btnLists.get(m_currentSel);
				((ImageView) temp).setImageResource(m_datas.get(m_currentSel).m_outRes);
			}
			View temp = m_btnLists.get(index);
			((ImageView) temp).setImageResource(m_datas.get(index).m_overRes);

			m_currentSel = index;
		}
		else
		{
			if(m_currentSel >= 0)
			{
				View temp = m_btnLists.get(m_currentSel);
				((ImageView) temp).setImageResource(m_datas.get(m_currentSel).m_outRes);
			}
			result = false;
		}
		return result;
	}

	public class MyBtnList extends LinearLayout
	{
		public MyBtnList(Context context)
		{
			super(context);
			// The context is cast to Activity, so this list must be created with an Activity
			// context.
			ShareData.InitData((Activity) getContext());

		}

		public void setImgData(ArrayList<ImageData> data, Callback cb)
		{
			m_cb = cb;

			m_datas = data;
			m_btnLists = new ArrayList<View>();

			int len = data.size();

			if(len > 0)
			{
				for(int i = 0; i < len; i++)
				{
					ImageData tempData = m_datas.get(i);
					ImageView image = new ImageView(getContext());
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					ll.gravity = Gravity.CENTER_VERTICAL;
					// Every button, the first one included, gets a 25-unit left margin converted
					// through ShareData.
					ll.leftMargin = ShareData.PxToDpi_hdpi(25);
					image.setLayoutParams(ll);
					image.setImageResource(tempData.m_outRes);
					m_btnLists.add(image);
					image.setOnClickListener(m_click);
					addView(image);
				}
			}
		}
	}

	public void ClearAll()
	{
		if(m_btnLists != null)
		{
			int len = m_btnLists.size();
			for(int i = 0; i < len; i++)
			{
				// Detaching the shared listener means no later tap can reach m_cb; after the
				// clear, setSelect returns false for any index.
				m_btnLists.get(i).setOnClickListener(null);
			}
			m_btnLists.clear();
		}
		m_currentSel = -1;
	}

	public static interface Callback
	{
		void Select(int index);
	}
}
