/*
 * Update listener that hides the list container early in a fade-out.
 */
package cn.garmevio.beautify4;

import android.animation.ValueAnimator;
import android.view.View;

class FadeOutUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener
{
	final Beautify4Page page;

	FadeOutUpdateListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator va)
	{
		// Hides once the fraction passes 0.2; the VISIBLE check stops later frames from calling
		// setVisibility again.
		if(va.getAnimatedFraction() > 0.2f && this.page.listContainer.getVisibility() == View.VISIBLE)
			this.page.listContainer.setVisibility(View.INVISIBLE);
	}
}
