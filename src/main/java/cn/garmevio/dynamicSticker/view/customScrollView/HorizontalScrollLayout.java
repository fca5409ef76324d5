/*
 * Lays an adapter's tab views out in one row and keeps the selected tab centred by moving the
 * row's translationX. SetAdapter creates and binds every view. SmoothToPosition, called by outside
 * code or by a swipe caught in the touch handlers, rebinds all the views, tells the listener and
 * slides the row over 200 ms. SelectCurrentIndex jumps to a tab without telling the listener.
 */
package cn.garmevio.dynamicSticker.view.customScrollView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The mode tabs (an adapter's views in a row): the selected tab stands in the middle; a tap on a
 * tab (the adapter's click, SmoothToPosition) or a swipe to a side slides the next one there and
 * tells the listener.
 */
public class HorizontalScrollLayout extends FrameLayout
{
	private final LinearLayout mRow;
	private CustomScrollViewBaseAdapter mAdapter;
	private CustomScrollViewV3.OnItemScrollStateListener mListener;
	private int mIndex;
	/**
	 * Set while the row slides, so any SmoothToPosition call made before onAnimationEnd is
	 * ignored.
	 */
	private boolean mScrolling;
	private boolean mUIEnable = true;
	private float mDownX;

	public HorizontalScrollLayout(Context context)
	{
		super(context);
		mRow = new LinearLayout(context);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void SetOnItemScrollStateListener(CustomScrollViewV3.OnItemScrollStateListener listener)
	{
		mListener = listener;
	}

	public void SetOriginallySelectedIndex(int index)
	{
		mIndex = index;
	}

	public void SetAdapter(CustomScrollViewBaseAdapter adapter)
	{
		mAdapter = adapter;
		mRow.removeAllViews();
		for(int i = 0; i < adapter.getItemCount(); i++)
		{
			View v = adapter.onCreateView(mRow, adapter.getItemViewType(i), i);
			adapter.onBindView(v, i);
			mRow.addView(v);
		}
		// Child positions and this view's width are known only after layout, so the first centring
		// waits until then.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				mRow.setTranslationX(offsetOf(mIndex));
			}
		});
	}

	/** Shows this tab as the selected one, without telling the listener. */
	public void SelectCurrentIndex(int index)
	{
		mIndex = index;
		rebind();
		mRow.setTranslationX(offsetOf(index));
	}

	public void SmoothToPosition(final int index)
	{
		// This check also drops swipes past either end, such as index -1 from the first tab.
		if(mAdapter == null || index < 0 || index >= mRow.getChildCount() || mScrolling)
		{
			return;
		}
		mScrolling = true;
		if(mListener != null) mListener.onScrollStart();
		mIndex = index;
		rebind();
		if(mListener != null) mListener.onItemSelected(index, mRow.getChildCount());
		mRow.animate().translationX(offsetOf(index)).setDuration(200).setListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				mScrolling = false;
				if(mListener != null) mListener.onScrollEnd();
			}
		});
	}

	public boolean isScrollStated()
	{
		return mScrolling;
	}

	public void SetUIEnable(boolean enable)
	{
		mUIEnable = enable;
	}

	public void ClearMemory()
	{
		if(mAdapter != null)
		{
			mAdapter.ClearMemory();
			mAdapter = null;
		}
		mListener = null;
		mRow.removeAllViews();
	}

	private void rebind()
	{
		for(int i = 0; mAdapter != null && i < mRow.getChildCount(); i++)
		{
			mAdapter.onBindView(mRow.getChildAt(i), i);
		}
	}

	/** The row's shift that puts the middle of this tab in the middle of the view. */
	private float offsetOf(int index)
	{
		View v = mRow.getChildAt(index);
		// Example: in a view 1000 px wide, a tab at left 700 that is 200 px wide gives 500 - 800 =
		// -300, so the row moves 300 px left.
		return v == null ? 0 : getWidth() / 2f - (v.getLeft() + v.getWidth() / 2f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(!mUIEnable)
		{
			// While the layout is disabled, every gesture is taken from the tabs, and onTouchEvent
			// then ignores it.
			return true;
		}
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			mDownX = ev.getX();
		}
		// A drag is taken over only once it passes a tenth of the width (108 px on a 1080 px
		// view), so shorter moves stay taps on the tabs.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 10f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(mUIEnable && ev.getAction() == MotionEvent.ACTION_UP)
		{
			float dx = ev.getX() - mDownX;
			if(Math.abs(dx) > getWidth() / 10f)
			{
				// A drag to the left (dx < 0) goes to the next tab, and a drag to the right goes
				// to the previous one.
				SmoothToPosition(dx < 0 ? mIndex + 1 : mIndex - 1);
			}
		}
		return true;
	}
}
