package cn.garmevio.home.home4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RopeStartListener extends AnimatorListenerAdapter
{
	final RopeAnimationView view;
	private boolean cancelled;

	RopeStartListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Also fires on cancel; only a drop that ran to the end schedules the idle restart 500 ms later.
		if (cancelled)
		{
			return;
		}
		view.postDelayed(new RopeDelayedRestart(this),500);
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
		cancelled = true;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		cancelled = false;
		view.state = 3;
	}

}
