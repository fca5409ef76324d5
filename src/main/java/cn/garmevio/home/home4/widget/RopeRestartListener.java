/*
 * When the release animator ends, including after a cancel, restarts idle swinging unless the view
 * is intercepted, which closes the idle and release loop.
 */
package cn.garmevio.home.home4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RopeRestartListener extends AnimatorListenerAdapter
{
	final RopeAnimationView view;

	RopeRestartListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		if(view.intercepted == false)
			view.idleAnimator.start();
	}
}
