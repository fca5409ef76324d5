/*
 * Re-enables the page's input when the animation ends; unlike PendantAnimatorListener it does not
 * disable it at start.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PendantShowListener extends AnimatorListenerAdapter
{
    final FilterPendantPage page;

    PendantShowListener(FilterPendantPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.uiEnabled = true;
	}
}
