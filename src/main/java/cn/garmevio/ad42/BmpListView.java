package cn.garmevio.ad42;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * AD42Page's list of picture choices: a column (or, made horizontal, a row) of thumbnails, one a
 * resource id; the checked one is framed, and a tap checks it and hands its id to the callback.
 */
public class BmpListView extends LinearLayout
{
	public interface CallbackInterface
	{
		void callback(int path);
	}

	protected boolean m_horizontal;
	protected LinearLayout m_list;
	protected View m_scroll;
	protected int[] m_paths;
	protected CallbackInterface m_cb;

	public BmpListView(Context context, boolean horizontal)
	{
		super(context);
		m_horizontal = horizontal;
		m_list = new LinearLayout(context);
		m_list.setOrientation(horizontal ? HORIZONTAL : VERTICAL);
		if(horizontal)
		{
			HorizontalScrollView scroll = new HorizontalScrollView(context);
			scroll.addView(m_list);
			m_scroll = scroll;
		}
		else
		{
			ScrollView scroll = new ScrollView(context);
			scroll.addView(m_list);
			m_scroll = scroll;
		}
		addView(m_scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCallbakListener(CallbackInterface cb)
	{
		m_cb = cb;
	}

	/** Shows the thumbnails of paths; the one at index is checked when check is set. */
	public void setBmpPath(int[] paths, int index, boolean check)
	{
		m_paths = paths;
		m_list.removeAllViews();
		int side = m_horizontal ? getLayoutParams().height : getLayoutParams().width;
		for(int i = 0; paths != null && i < paths.length; i++)
		{
			final int pos = i;
			ImageView item = new ImageView(getContext());
			item.setScaleType(ImageView.ScaleType.CENTER_CROP);
			item.setImageResource(paths[i]);
			item.setPadding(side / 20, side / 20, side / 20, side / 20);
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setCheck(pos, true, true);
				}
			});
			m_list.addView(item, new LinearLayout.LayoutParams(side > 0 ? side : LayoutParams.WRAP_CONTENT, side > 0 ? side : LayoutParams.WRAP_CONTENT));
		}
		setCheck(index, check, false);
	}

	/** Scrolls the item at index into view. */
	public void setPosition(final int index)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				View item = m_list.getChildAt(index);
				if(item != null) m_scroll.scrollTo(item.getLeft(), item.getTop());
			}
		});
	}

	/** Frames the item at index (only it) when check is set; with notify its id goes to the callback. */
	public void setCheck(int index, boolean check, boolean notify)
	{
		for(int i = 0; i < m_list.getChildCount(); i++)
		{
			m_list.getChildAt(i).setBackgroundColor(check && i == index ? 0xffffc000 : 0x00000000);
		}
		if(check && notify && m_cb != null && m_paths != null && index >= 0 && index < m_paths.length)
		{
			m_cb.callback(m_paths[index]);
		}
	}
}
