package cn.garmevio.home.home4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RopeStartListener extends AnimatorListenerAdapter
{
	final RopeAnimationView view;

	RopeStartListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Also fires on cancel, so a cancelled drop still schedules the idle restart 500 ms later.
		view.postDelayed(new RopeDelayedRestart(this),500);
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		view.state = 3;
	}

}
