/*
 * A HorizontalScrollView that holds at most one FastHSVCore100 child, sized to its content so the
 * row can scroll sideways. Registered callbacks see every touch event first, in the order they
 * were added.
 */
package cn.garmevio.tsv100;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * The horizontal scroller of a FastHSVCore100 list (SetShowCore): it lets the page watch the
 * touches that reach the list (AddDispatchTouchListener) before the list takes them.
 */
public class FastHSV100 extends HorizontalScrollView
{
	public interface Callback
	{
		boolean onTouch(View v, MotionEvent event);
	}

	public FastHSVCore100 m_view;
	protected ArrayList<Callback> m_touchListeners = new ArrayList<Callback>();

	public FastHSV100(Context context)
	{
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	public void SetShowCore(FastHSVCore100 core)
	{
		removeAllViews();
		m_view = core;
		if(core != null)
		{
			addView(core, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void AddDispatchTouchListener(Callback cb)
	{
		if(cb != null && !m_touchListeners.contains(cb))
		{
			m_touchListeners.add(cb);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		for(Callback cb : m_touchListeners)
		{
			// Each listener's return value is ignored, and the event always goes on to the scroll
			// view and its list.
			cb.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void ClearAll()
	{
		// The listeners are dropped too, so a page must add them again after showing a new list.
		m_touchListeners.clear();
		removeAllViews();
		m_view = null;
	}
}
