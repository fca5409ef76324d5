/*
 * Keeps SlimPage.animating true for as long as an animation runs, setting it when the animation
 * starts and clearing it when it ends.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BusyAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;

	BusyAnimListener(SlimPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Android calls onAnimationEnd after a cancel as well, so a cancelled animation also
		// clears the flag.
		page.animating = false;
	}
}
