package cn.garmevio.tsv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import cn.garmevio.tsv100.FastHSV100;

/**
 * Scrolls a FastItemList (m_view) sideways. ScrollToCenter brings its selected item to the middle
 * of a view of the given width; asked before the list is laid out or while a finger is on it, the
 * scroll waits (pendingScroll) and a DelayedRefresh does it afterwards.
 */
public class FastHSV extends HorizontalScrollView
{
	public FastItemList m_view;
	protected java.util.ArrayList<FastHSV100.Callback> m_touchListeners = new java.util.ArrayList<FastHSV100.Callback>();

	boolean touching;
	boolean laidOut;
	boolean pendingScroll;
	protected int m_centerWidth;

	public FastHSV(Context context)
	{
		super(context);
		Init();
	}

	public FastHSV(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}

	public FastHSV(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		Init();
	}

	protected void Init()
	{
		setHorizontalScrollBarEnabled(false);
		setFillViewport(false);
	}

	/** Shows the list in this view, in place of the one shown before. */
	public void SetShowCore(FastItemList core)
	{
		removeAllViews();
		m_view = core;
		if(core != null)
		{
			addView(core, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Brings the selected item to the middle of a view of the width. */
	public void ScrollToCenter(int width, boolean animate)
	{
		m_centerWidth = width;
		if(!laidOut || touching)
		{
			pendingScroll = true;
			return;
		}
		pendingScroll = false;
		scrollToSelected(animate);
	}

	void scrollToSelected(boolean animate)
	{
		if(m_view == null) return;
		int sel = m_view.GetSelectIndex();
		if(sel < 0) return;
		int width = m_centerWidth > 0 ? m_centerWidth : getWidth();
		int x = m_view.GetItemX(sel) + m_view.def_item_width / 2 - width / 2;
		x = Math.max(0, Math.min(x, m_view.getMeasuredWidth() - getWidth()));
		if(animate) smoothScrollTo(x, 0);
		else scrollTo(x, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if(!laidOut)
		{
			laidOut = true;
			if(pendingScroll && !touching) post(new DelayedRefresh(this, false));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		int action = ev.getActionMasked();
		if(action == MotionEvent.ACTION_DOWN)
		{
			touching = true;
		}
		else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			if(pendingScroll) post(new DelayedRefresh(this, true));
			else touching = false;
		}
		for(FastHSV100.Callback cb : m_touchListeners)
		{
			cb.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Lets a page watch the touches that reach the list before the list takes them. */
	public void AddDispatchTouchListener(FastHSV100.Callback cb)
	{
		if(cb != null && !m_touchListeners.contains(cb)) m_touchListeners.add(cb);
	}

	public void ClearAll()
	{
		if(m_view != null) m_view.ClearAll();
	}
}
