/*
 * Blocks the page's input for the length of a view Animation by clearing uiEnabled at start and
 * setting it at end; repeats change nothing.
 */
package cn.garmevio.filterPendant;

import android.view.animation.Animation;

class PendantAnimationListener implements Animation.AnimationListener
{
    final FilterPendantPage page;

    PendantAnimationListener(FilterPendantPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		page.uiEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		page.uiEnabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
