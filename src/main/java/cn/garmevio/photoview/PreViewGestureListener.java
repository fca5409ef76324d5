/*
 * Gesture callbacks for a PreView. Double tap cycles the scale, fling starts a new FlingRunnable,
 * and scroll pans the supplementary matrix and decides whether the parent may take over the touch
 * stream. Single tap and long press are forwarded to the view's listeners with hostView as the
 * source.
 */
package cn.garmevio.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

class PreViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final PreView preView;

	PreViewGestureListener(PreView preView)
	{
		super();
		this.preView = preView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		try
		{
			float scale = preView.getScale();
			float x = e.getX();
			float y = e.getY();

			// Cycles minimum to medium to maximum and back: with scales 1, 2 and 3, a tap at 1
			// goes to 2, at 2 goes to 3, and at 3 returns to 1.
			if(scale < preView.getMediumScale())
			{
				preView.setScale(preView.getMediumScale(), x, y, true);
			}
			else if(scale >= preView.getMediumScale() && scale < preView.getMaximumScale())
			{
				preView.setScale(preView.getMaximumScale(), x, y, true);
			}
			else
			{
				preView.setScale(preView.getMinimumScale(), x, y, true);
			}
		}
		catch(ArrayIndexOutOfBoundsException e1)
		{
		}
		// The tap is reported as handled even when setScale threw the caught exception.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if(!preView.animating)
		{
			// A fresh runnable is made per fling and skipped while an animation runs; velocities
			// are negated to match the scroller's direction.
			preView.flingRunnable = preView.new FlingRunnable(preView.getContext());
			preView.flingRunnable.fling(preView.getWidth(), preView.getHeight(), (int) -velocityX, (int) -velocityY);
			preView.post(preView.flingRunnable);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		super.onLongPress(e);
		if(preView.longClickListener != null)
		{
			preView.longClickListener.onLongClick(preView.hostView);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Scrolling is ignored while scaling or animating.
		if(!preView.scaleDetector.isInProgress() && !preView.animating)
		{
			// distanceX and distanceY are the previous position minus the current one, so they are
			// negated to move the content with the finger; fitToBounds then clamps the result.
			preView.suppMatrix.postTranslate(-distanceX, -distanceY);
			preView.fitToBounds();
			preView.invalidate();
			ViewParent parent = preView.getParent();
			if(parent != null)
			{
				// The parent may intercept with horizontalAlignment 2, with 0 once the finger
				// moves right by at least a pixel, or with 1 once it moves left by at least a
				// pixel.
				if(preView.allowParentInterceptOnEdge && !preView.blockParentIntercept)
				{
					//此处表示当 allowParentIntercept 条件满足时，判断能否继续滑动当前控件
					if(preView.horizontalAlignment == 2
							|| (preView.horizontalAlignment == 0 && distanceX <= -1f)
							|| (preView.horizontalAlignment == 1 && distanceX >= 1f))
					{
						//允许父控件拦截事件
						parent.requestDisallowInterceptTouchEvent(false);
					}
				}
				else
				{
					//此处表示当 allowParentIntercept 条件不满足，即如果用户禁止此控件的事件拦截，则不做判断，一直马上返回不拦截
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		if(preView.clickListener != null)
		{
			preView.clickListener.onClick(preView.hostView);
		}
		// The click listener is called before the superclass result is returned.
		return super.onSingleTapConfirmed(e);
	}
}
