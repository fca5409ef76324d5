/*
 * Brackets the scale animation of a FullScreenADPage. animDone blocks taps while it runs. At the
 * end the page is redrawn, its view animation is cleared and scaleListener is told.
 */
package cn.garmevio.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FullScreenScaleListener extends AnimatorListenerAdapter
{
	final FullScreenADPage page;

	FullScreenScaleListener(FullScreenADPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.animating = true;
		page.animDone = false;
		if(page.scaleListener != null)
		{
			page.scaleListener.onScaleStart();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.animating = false;
		page.invalidate();
		page.animDone = true;
		page.clearAnimation();
		if(page.scaleListener != null)
		{
			page.scaleListener.onScaleEnd();
		}
	}
}
