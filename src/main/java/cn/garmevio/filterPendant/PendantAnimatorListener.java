/*
 * Same input lock as PendantAnimationListener, for property Animators: uiEnabled stays false from
 * the animation's start to its end.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PendantAnimatorListener extends AnimatorListenerAdapter
{
    final FilterPendantPage page;

    PendantAnimatorListener(FilterPendantPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.uiEnabled = true;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.uiEnabled = false;
	}
}
