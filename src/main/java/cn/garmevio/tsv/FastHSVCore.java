package cn.garmevio.tsv;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A horizontal row of items of one size that the view draws itself (no child views). It measures
 * to the whole row, def_item_left + count * def_item_width + def_item_right, so a FastHSV scrolls
 * it. A press goes to OnDown, its release to OnUp, and a tap that moved less than def_move_size
 * to OnClick, each with the item's index.
 */
public abstract class FastHSVCore extends View
{
	public static class ItemInfo
	{
		public int m_uri;
	}

	public int def_item_width = 100;
	public int def_item_height = 100;
	public int def_item_left = 0;
	public int def_item_right = 0;
	public int def_move_size = 20;

	protected final ArrayList<ItemInfo> m_infoList = new ArrayList<ItemInfo>();

	protected int m_downIndex = -1;
	protected float m_downX;
	protected float m_downY;
	protected boolean m_moved;

	public FastHSVCore(Context context)
	{
		super(context);
	}

	public FastHSVCore(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FastHSVCore(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/** Draws the item with the canvas moved to its top left corner. */
	protected abstract void DrawItem(Canvas canvas, int index, ItemInfo info);

	protected void OnDown(int index)
	{
	}

	protected void OnUp(int index)
	{
	}

	protected void OnClick(int index)
	{
	}

	/** The left edge of the item at the index. */
	public int GetItemX(int index)
	{
		return def_item_left + index * def_item_width;
	}

	/** The index of the item under x, or -1. */
	public int GetIndexAt(float x)
	{
		if(x < def_item_left || def_item_width <= 0) return -1;
		int index = (int)((x - def_item_left) / def_item_width);
		return index < m_infoList.size() ? index : -1;
	}

	public ItemInfo GetItemInfoByUri(int uri)
	{
		int index = GetIndex(m_infoList, uri);
		return index >= 0 ? m_infoList.get(index) : null;
	}

	/** The index of the first item of the uri in the list, or -1. */
	public static int GetIndex(ArrayList<? extends ItemInfo> list, int uri)
	{
		if(list != null)
		{
			for(int i = 0; i < list.size(); i++)
			{
				ItemInfo info = list.get(i);
				if(info != null && info.m_uri == uri) return i;
			}
		}
		return -1;
	}

	public void ClearAll()
	{
		m_infoList.clear();
		m_downIndex = -1;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(def_item_left + m_infoList.size() * def_item_width + def_item_right, def_item_height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int n = m_infoList.size();
		for(int i = 0; i < n; i++)
		{
			canvas.save();
			canvas.translate(GetItemX(i), 0);
			canvas.clipRect(0, 0, def_item_width, def_item_height);
			DrawItem(canvas, i, m_infoList.get(i));
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_downX = event.getX();
				m_downY = event.getY();
				m_moved = false;
				m_downIndex = GetIndexAt(m_downX);
				if(m_downIndex >= 0) OnDown(m_downIndex);
				return true;

			case MotionEvent.ACTION_MOVE:
				if(Math.abs(event.getX() - m_downX) > def_move_size || Math.abs(event.getY() - m_downY) > def_move_size)
				{
					m_moved = true;
				}
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				int index = m_downIndex;
				m_downIndex = -1;
				if(index >= 0 && index < m_infoList.size())
				{
					OnUp(index);
					if(!m_moved && event.getActionMasked() == MotionEvent.ACTION_UP && GetIndexAt(event.getX()) == index)
					{
						OnClick(index);
					}
				}
				return true;
			}
		}
		return true;
	}
}
