/*
 * Handles over-scroll in its own touch code. While the scroll sits at an end and the finger pulls
 * outward, the single child moves by translationX instead of scrolling. On release, an animator
 * brings the child back to zero. While animating is set, every touch goes straight to the normal
 * scroll handling.
 */
package cn.garmevio.beautify4.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view whose content follows the finger past either end (at a third of its
 * moves) and springs back when it is let go.
 */
public class OverScrollView extends HorizontalScrollView
{
	boolean animating;
	/**
	 * True from the first outward move at an end until the translation reaches zero or the finger
	 * lifts.
	 */
	boolean overScrolling;
	protected float lastX;
	protected ObjectAnimator springBack;

	public OverScrollView(Context context)
	{
		super(context);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	protected View content()
	{
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		View content = content();
		if(content == null || animating)
		{
			return super.onTouchEvent(ev);
		}
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// dx is the travel since the last event, not since the down, so a long drag adds
				// up step by step.
				float dx = ev.getX() - lastX;
				lastX = ev.getX();
				boolean atStart = getScrollX() <= 0;
				// Math.max keeps the end at 0 when the child is narrower than the view, so atStart
				// and atEnd can both be true.
				boolean atEnd = getScrollX() >= Math.max(0, content.getWidth() - getWidth());
				if(overScrolling || (atStart && dx > 0) || (atEnd && dx < 0))
				{
					// The child moves a third of the finger's travel: a 30 px drag moves it 10 px.
					float translation = content.getTranslationX() + dx / 3f;
					// The product is zero or negative once the translation reaches or crosses
					// zero. For example, 6 px followed by a -24 px move gives 6 - 8 = -2, so the
					// child is set back to 0 and later moves scroll normally.
					if(overScrolling && translation * content.getTranslationX() <= 0)
					{
						content.setTranslationX(0f);
						overScrolling = false;
						return true;
					}
					overScrolling = true;
					content.setTranslationX(translation);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(overScrolling)
				{
					animating = true;
					springBack = ObjectAnimator.ofFloat(content, "translationX", content.getTranslationX(), 0f);
					springBack.setDuration(250);
					springBack.addListener(new OverScrollEndListener(this));
					springBack.start();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
