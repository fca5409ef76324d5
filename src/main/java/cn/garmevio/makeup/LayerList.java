/*
 * A vertical list view of text rows stacked from the bottom up: item 0 sits at the bottom edge and
 * later items sit above it. m_offsetY is the scroll position, kept within m_minY to m_maxY, and
 * onDraw and OnClick convert between it and row indices with the same layout. A touch that starts
 * on a row and stays within 10 pixels reports that row's id through the Callback on release. A
 * longer move becomes a drag that scrolls. AddItem, DelItem and SetSelItem keep the selection
 * index, scroll range and offset consistent as rows change.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class LayerList extends View
{
	/**
	 * One row: the caller's id, reported on click, and its label.
	 */
	protected class LayerData
	{
		public int m_id;
		public String m_text;

		public LayerData()
		{
			m_id = -1;
			m_text = "";
		}

		public LayerData(int id, String text)
		{
			m_id = id;
			m_text = text;
		}
	}

	public static interface Callback
	{
		public void OnClick(int id);
	}

	protected Callback m_cb;

	/**
	 * Every row takes the size of the unselected background bitmap, which also fixes the view's
	 * width in onMeasure.
	 */
	protected int m_bkW;
	protected int m_bkH;
	protected Bitmap m_bkOut;
	protected Bitmap m_bkOver;
	protected ArrayList<LayerData> m_list;

	/**
	 * List index of the highlighted row, or -1 for none.
	 */
	protected int m_currentSel;
	/**
	 * How far the rows are pushed down from resting at the bottom; larger values reveal rows with
	 * higher indices.
	 */
	protected int m_offsetY;
	protected int m_minY;
	/**
	 * Largest offset: total row height minus view height, floored at 0.
	 */
	protected int m_maxY;

	protected int ANIMATION_A;
	protected float m_v;
	protected long old_time;
	protected int old_offsetY;

	//临时变量
	protected Matrix temp_matrix;
	protected Paint temp_paint;
	protected float temp_x;
	protected float temp_y;
	protected boolean temp_click;

	public LayerList(Context context)
	{
		super(context);
		InitData();
	}

	public LayerList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
	}

	public LayerList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
	}

	public void SetCallback(Callback cb)
	{
		m_cb = cb;
	}

	protected void InitData()
	{
		m_bkOut = BitmapFactory.decodeResource(getResources(), R.drawable.makeup_layer_out);
		m_bkOver = BitmapFactory.decodeResource(getResources(), R.drawable.makeup_layer_over);
		m_bkW = m_bkOut.getWidth();
		m_bkH = m_bkOut.getHeight();
		m_list = new ArrayList<LayerData>();

		m_currentSel = -1;
		m_offsetY = 0;
		m_minY = 0;
		m_maxY = 0;

		temp_matrix = new Matrix();
		temp_paint = new Paint();
		temp_paint.setTextSize(14 * ShareData.m_resScale);
		temp_paint.setColor(0xffffffff);
		temp_paint.setAntiAlias(true);
		temp_paint.setFilterBitmap(true);

		ANIMATION_A = (int)(20 * ShareData.m_resScale);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Rows are drawn upward from the bottom edge, so the view height is where the first row's
		// bottom starts.
		int top = getHeight();

		if(top > 0 && m_list != null)
		{
			int count2;
			int index;

			int len = m_list.size();
			int top2;
			int count;
			if(m_offsetY >= 0)
			{
				// The first visible index counts the whole rows scrolled past, and top2 is where
				// that row's bottom lands, below the view by the remainder; e.g. height 300, row
				// height 50, offset 70 give index 1, top2 320 and count ceil(6.4) = 7.
				int temp = m_offsetY / m_bkH;
				index = temp;
				top2 = top + m_offsetY - (temp * m_bkH);
				count = (int)Math.ceil(top2 / (float)(m_bkH));
			}
			else
			{
				index = 0;
				// A negative offset lifts every row, so drawing starts at item 0, and nothing is
				// drawn once they are lifted past the top.
				top2 = top + m_offsetY;
				if(top2 > 0)
				{
					count = (int)Math.ceil(top2 / (float)(m_bkH));
				}
				else
				{
					count = 0;
				}
			}

			// Stops at the end of the list when fewer rows remain than fit on screen.
			count2 = len - index;

			if(count2 > count)
			{
				count2 = count;
			}

			for(int i = 0; i < count2; i++)
			{
				//绘制
				if(i + index == m_currentSel)
				{
					DrawItem(canvas, 0, top2 - ((i) * m_bkH), m_bkOver, m_list.get(i + index));
				}
				else
				{
					DrawItem(canvas, 0, top2 - ((i) * m_bkH), m_bkOut, m_list.get(i + index));
				}
			}

			if(m_v > 0)
			{

			}
		}
		else
		{
			m_v = 0;
		}
	}

	protected void DrawItem(Canvas canvas, int x, int y, Bitmap bmp, LayerData tag)
	{
		//绘制背景
		temp_matrix.reset();
		// y is the row's bottom edge, so the bitmap is drawn one row height above it.
		temp_matrix.postTranslate(x, y - m_bkH);
		canvas.drawBitmap(bmp, temp_matrix, null);

		//文本
		x += (int)(12 * ShareData.m_resScale);
		// Ascent is negative, so the baseline is lifted from the bottom edge by half of the row
		// height less the font's ascent height, plus 2.
		y -= (int)((m_bkH + temp_paint.getFontMetrics().ascent) / 2 + 2);
		canvas.drawText(tag.m_text, x, y, temp_paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Events with more than one pointer are ignored but still consumed.
		if(ev.getPointerCount() == 1)
		{
			switch(ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					temp_x = ev.getX();
					temp_y = ev.getY();
					old_offsetY = m_offsetY;
					old_time = System.currentTimeMillis();

					if(OnClick(temp_x, temp_y) >= 0)
					{
						temp_click = true;
					}
					else
					{
						temp_click = false;
						// A press outside any row returns false, so the view gets no further
						// events of that gesture.
						return false;
					}
				}
				break;
				case MotionEvent.ACTION_UP:
				{
					if(temp_click)
					{
						m_v = 0;
						if(m_cb != null)
						{
							// The hit is recomputed at release from the press position.
							int index = OnClick(temp_x, temp_y);
							if(index >= 0)
							{
								m_cb.OnClick(m_list.get(index).m_id);
							}
						}
					}
					else
					{
						if(m_offsetY <= m_minY)
						{
							m_offsetY = m_minY;
						}
						else if(m_offsetY >= m_maxY)
						{
							m_offsetY = m_maxY;
						}
					}
				}
				break;
				case MotionEvent.ACTION_MOVE:
				{
					if(temp_click)
					{
						// Moving more than 10 pixels cancels the click and restarts the drag from
						// the current point, so the list does not jump by the distance already
						// moved.
						if(Math.sqrt(Math.pow(ev.getX() - temp_x, 2) + Math.pow(ev.getY() - temp_y, 2)) > 10)
						{
							temp_click = false;

							temp_x = ev.getX();
							temp_y = ev.getY();
							old_offsetY = m_offsetY;
							old_time = System.currentTimeMillis();
						}
					}
					else
					{
						//自由滚动
						m_offsetY = (int)(old_offsetY + (ev.getY() - temp_y));
						// Dragging down raises the offset, which is kept within the scroll range
						// on every move.
						if(m_offsetY < m_minY)
						{
							m_offsetY = m_minY;
						}
						else if(m_offsetY > m_maxY)
						{
							m_offsetY = m_maxY;
						}
						invalidate();
					}
				}
				break;
			}
		}

		return true;
	}

	protected int OnClick(float x, float y)
	{
		int ret = -1;
		if(x >= 0 && x <= getWidth())
		{
			if(m_list != null)
			{
				if(m_offsetY + getHeight() - y >= 0)
				{
					// This reverses the drawing layout, e.g. height 300, row height 50, offset 70
					// and touch y 290 give (70 + 300 - 290) / 50 = 1.6, which is row 1.
					ret = (int)((m_offsetY + getHeight() - y) / m_bkH);
				}

				if(ret >= m_list.size())
				{
					ret = -1;
				}
			}
		}

		return ret;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Height follows the parent's measure spec.
		setMeasuredDimension(m_bkW, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public int SetSelItem(int id, boolean scroll)
	{
		int ret = -1;

		if(m_list != null)
		{
			int len = m_list.size();
			for(int i = 0; i < len; i++)
			{
				LayerData temp1 = m_list.get(i);

				if(temp1.m_id == id)
				{
					if(scroll)
					{
						m_currentSel = i;
						// Row i is fully visible only while y1 <= offset <= y2; when it is cut
						// off, the offset moves half a row past the nearer bound and is then
						// clamped to the scroll range.
						int y1 = (m_currentSel + 1) * m_bkH - getHeight();
						int y2 = (m_currentSel) * m_bkH;
						if(m_offsetY < y1)
						{
							m_offsetY = y1 + m_bkH / 2;
						}
						else if(y2 < m_offsetY)
						{
							m_offsetY = y2 - m_bkH / 2;
						}

						if(m_offsetY < m_minY)
						{
							m_offsetY = m_minY;
						}
						else if(m_offsetY > m_maxY)
						{
							m_offsetY = m_maxY;
						}
					}
					else
					{
						// Without scrolling nothing is selected; the call only clears the
						// selection if this row already had it.
						if(m_currentSel == i)
						{
							CancelSel();
						}
					}
					// Returns the index of the first row with the id, or -1 if none matches.
					ret = i;
					invalidate();
					break;
				}
			}
		}

		return ret;
	}

	public void CancelSel()
	{
		if(m_currentSel >= 0)
		{
			m_currentSel = -1;
			invalidate();
		}
	}

	public boolean AddItem(int id, String text)
	{
		boolean ret = false;

		if(text == null) text = "";

		if(m_list != null)
		{
			m_list.add(new LayerData(id, text));
			// The scroll range uses the view's height at the time of the call.
			m_maxY = m_list.size() * m_bkH - getHeight();
			if(m_maxY < 0) m_maxY = 0;
			invalidate();
			ret = true;
		}

		return ret;
	}

	public boolean DelItem(int id)
	{
		boolean ret = false;

		if(m_list != null)
		{
			int len = m_list.size();
			for(int i = 0; i < len; i++)
			{
				LayerData temp1 = m_list.get(i);
				if(temp1.m_id == id)
				{
					// Removing a row before the selected one moves the selection index down by
					// one, so it still marks the same row.
					if(i == m_currentSel)
					{
						m_currentSel = -1;
					}
					else if(i < m_currentSel)
					{
						m_currentSel--;
					}

					m_list.remove(i);
					m_maxY = m_list.size() * m_bkH - getHeight();
					if(m_maxY < 0) m_maxY = 0;
					// The shorter list may shrink the range, so the offset is pulled back into it.
					if(m_offsetY < m_minY)
					{
						m_offsetY = m_minY;
					}
					else if(m_offsetY > m_maxY)
					{
						m_offsetY = m_maxY;
					}
					invalidate();
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Clears the rows, the selection and the scroll position; always returns true.
	 */
	public boolean DellAllItem()
	{
		boolean ret = false;

		CancelSel();
		m_list.clear();
		m_maxY = 0;
		m_offsetY = 0;
		invalidate();
		ret = true;

		return ret;
	}

}
