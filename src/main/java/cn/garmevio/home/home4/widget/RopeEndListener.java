/*
 * Handles the start and end of the idle animator. The start sets state 1. The end, which also
 * follows a cancel, resets an intercepted view in place, and otherwise moves to state 2 and starts
 * the release.
 */
package cn.garmevio.home.home4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RopeEndListener extends AnimatorListenerAdapter
{
	final RopeAnimationView view;

	RopeEndListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		if(view.intercepted)
		{
			view.resetLayout();
			view.invalidate();
		}else {
			view.state = 2;
			view.releaseAnimator.start();
		}
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		view.state = 1;
	}
}
