package kankan.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * Stand-in for the android-wheel library's WheelView (kankan.wheel, not served): a column of the
 * adapter's items around the current one (visibleItems rows, wrapping round when cyclic) over its
 * background, under its foreground. scroll turns it by a number of items over a time, telling the
 * scrolling listeners its start and end and the changing listeners each item it passes. The
 * library's fling and its shadows are not rebuilt.
 */
public class WheelView extends LinearLayout
{
	private AbstractWheelAdapter mAdapter;
	private int mCurrent;
	private int mVisibleItems = 5;
	private boolean mCyclic;
	private Drawable mForeground;
	private final ArrayList<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final ArrayList<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private ValueAnimator mAnimator;

	/**
	 * This stub has only this constructor, unlike the library's WheelView, which also takes an
	 * AttributeSet so that it can be inflated from layout XML.
	 */
	public WheelView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setWillNotDraw(false);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter)
	{
		mAdapter = adapter;
		fill();
	}

	public AbstractWheelAdapter getViewAdapter()
	{
		return mAdapter;
	}

	public int getCurrentItem()
	{
		return mCurrent;
	}

	public void setCurrentItem(int index)
	{
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if(count == 0)
		{
			return;
		}
		// For an index out of range on a wheel that is not cyclic, this stub clamps it to the
		// first or last item and moves there, while the library's WheelView leaves the current
		// item as it is.
		int item = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		if(item != mCurrent)
		{
			int old = mCurrent;
			mCurrent = item;
			fill();
			for(OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mChangingListeners))
			{
				l.onChanged(this, old, item);
			}
		}
	}

	public void setVisibleItems(int count)
	{
		mVisibleItems = Math.max(1, count);
		fill();
	}

	public void setCyclic(boolean cyclic)
	{
		mCyclic = cyclic;
		fill();
	}

	public boolean isCyclic()
	{
		return mCyclic;
	}

	public void setWheelBackground(int resource)
	{
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource)
	{
		mForeground = getResources().getDrawable(resource);
		invalidate();
	}

	public void setDrawShadows(boolean draw)
	{
		// The library's shadows are not rebuilt: nothing else to draw.
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		mChangingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener)
	{
		mChangingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener)
	{
		mScrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener)
	{
		mScrollingListeners.remove(listener);
	}

	/** Turns the wheel by itemsToScroll items over time ms. */
	public void scroll(int itemsToScroll, int time)
	{
		if(mAnimator != null)
		{
			mAnimator.cancel();
		}
		final int start = mCurrent;
		for(OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(mScrollingListeners))
		{
			l.onScrollingStarted(this);
		}
		mAnimator = ValueAnimator.ofInt(0, itemsToScroll);
		mAnimator.setDuration(Math.max(0, time));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				setCurrentItem(start + (Integer)animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new android.animation.AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(android.animation.Animator animation)
			{
				for(OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(mScrollingListeners))
				{
					l.onScrollingFinished(WheelView.this);
				}
			}
		});
		mAnimator.start();
	}

	private void fill()
	{
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		ArrayList<View> cached = new ArrayList<View>();
		for(int i = 0; i < getChildCount(); i++)
		{
			cached.add(getChildAt(i));
		}
		removeAllViews();
		if(count == 0)
		{
			return;
		}
		int half = mVisibleItems / 2;
		for(int row = 0; row < mVisibleItems; row++)
		{
			int index = mCurrent - half + row;
			if(mCyclic)
			{
				index = ((index % count) + count) % count;
			}
			View cachedView = row < cached.size() ? cached.get(row) : null;
			if(index < 0 || index >= count)
			{
				View empty = new View(getContext());
				addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
				continue;
			}
			View v = mAdapter.getItem(index, cachedView instanceof android.widget.ImageView || cachedView == null ? cachedView : null, this);
			if(v.getParent() != null)
			{
				((LinearLayout)v.getParent()).removeView(v);
			}
			addView(v);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if(mForeground != null)
		{
			mForeground.setBounds(0, 0, getWidth(), getHeight());
			mForeground.draw(canvas);
		}
	}
}
