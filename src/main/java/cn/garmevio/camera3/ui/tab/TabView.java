package cn.garmevio.camera3.ui.tab;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The camera bar's mode tab strip: a row of the modes' titles (TabAdapter). scrollToIndex moves it
 * to a tab; its listener hears the move (onTabOffset), the tab it comes to (onTabChanged, with the
 * tab's mode), a touch, and the strip shown or hidden; setSelectedIndex marks the tab taken. While scrolling is off
 * (a mode switch runs), touches do nothing.
 */
public class TabView extends RecyclerView
{
	public interface TabListener
	{
		void onTabChanged(int index, int tab);

		void onTabTouched();

		void onTabHidden();

		void onTabShown();

		void onTabOffset(int index);
	}

	final TabAdapter adapter;
	TabListener tabListener;
	boolean scrollEnabled = true;

	public TabView(Context context, TabAdapter adapter)
	{
		super(context);
		this.adapter = adapter;
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		setOverScrollMode(OVER_SCROLL_NEVER);
		setAdapter(adapter);
	}

	public void setTabListener(TabListener listener)
	{
		tabListener = listener;
	}

	public int getSelectedIndex()
	{
		return adapter.selectedIndex;
	}

	public void setScrollEnabled(boolean enabled)
	{
		scrollEnabled = enabled;
	}

	public void setSelectedIndex(int index)
	{
		adapter.setSelectedIndex(index);
	}

	/** Moves to the tab of this index. */
	public void scrollToIndex(int index)
	{
		if(tabListener != null)
		{
			tabListener.onTabOffset(index);
		}
		smoothScrollToPosition(index);
		if(tabListener != null)
		{
			tabListener.onTabChanged(index, adapter.getTab(index));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
		if(e.getAction() == MotionEvent.ACTION_DOWN && tabListener != null)
		{
			tabListener.onTabTouched();
		}
		return !scrollEnabled || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return !scrollEnabled || super.onTouchEvent(e);
	}

	@Override
	public void setVisibility(int visibility)
	{
		boolean changed = visibility != getVisibility();
		super.setVisibility(visibility);
		if(changed && tabListener != null)
		{
			if(visibility == VISIBLE)
			{
				tabListener.onTabShown();
			}
			else
			{
				tabListener.onTabHidden();
			}
		}
	}
}
