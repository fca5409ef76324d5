/*
 * Turns a horizontal scroll row into pages. Both a fling and a finger lift end in smoothScrollTo
 * on a page boundary, capped at maxScrollX, and then post scrollRunnable on the main looper 16 ms
 * later. The flung flag is cleared at the start of each touch event and set by fling, so a lift
 * that already flung keeps the fling's target.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A row that scrolls by pages of pageWidth: when the finger lifts it settles on the nearest page.
 * The listener hears every scroll position, also while it settles.
 */
public class EntryPageScrollView extends HorizontalScrollView
{
	public interface OnScrollListener
	{
		void onScrollChanged(int l);
	}

	OnScrollListener scrollListener;
	final Handler scrollHandler = new Handler(Looper.getMainLooper());
	int maxScrollX;
	private int pageWidth;
	private boolean flung;
	private final Runnable scrollRunnable = new EntryScrollRunnable(this);

	public EntryPageScrollView(Context context)
	{
		super(context);
	}

	public void setScrollListener(OnScrollListener listener)
	{
		this.scrollListener = listener;
	}

	public void setPageWidth(int pageWidth)
	{
		this.pageWidth = pageWidth;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// The farthest scroll is the child's width minus the inner width, never below 0. For
		// example, a 1000 px child in a 400 px view with no padding gives 600.
		maxScrollX = getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight())) : 0;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null)
		{
			scrollListener.onScrollChanged(l);
		}
	}

	@Override
	public void fling(int velocityX)
	{
		// A fling turns one page in its direction instead of running free.
		if(pageWidth > 0)
		{
			flung = true;
			// Floor to the current page, plus one for a positive velocity. With scrollX 250 and
			// pageWidth 300, the page is 0, so the target is 300 for a positive velocity and 0
			// otherwise.
			int page = getScrollX() / pageWidth + (velocityX > 0 ? 1 : 0);
			// The cap at maxScrollX lets the last page be partial.
			smoothScrollTo(Math.min(page * pageWidth, maxScrollX), 0);
			// Removing first keeps at most one scrollRunnable pending.
			scrollHandler.removeCallbacks(scrollRunnable);
			scrollHandler.postDelayed(scrollRunnable, 16);
		}
		else
		{
			super.fling(velocityX);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// During ACTION_UP, super.onTouchEvent may call fling, which sets this flag. The rounding
		// below is then skipped.
		flung = false;
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if(pageWidth > 0 && !flung && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))
		{
			// Round to the nearest page. With pageWidth 300, a scrollX of 160 is 0.53 pages, so it
			// settles on 300.
			int page = Math.round(getScrollX() * 1f / pageWidth);
			smoothScrollTo(Math.min(page * pageWidth, maxScrollX), 0);
			scrollHandler.removeCallbacks(scrollRunnable);
			scrollHandler.postDelayed(scrollRunnable, 16);
		}
		return handled;
	}
}
