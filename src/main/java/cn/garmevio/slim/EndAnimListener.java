/*
 * When its animation ends, clears the page's animating flag and calls updateViewState on afterView
 * with false.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EndAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;

	EndAnimListener(SlimPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.animating = false;

		page.updateViewState(page.afterView, false);
	}
}
