/*
 * Update listener that shows the list container near the end of a fade-in and starts the show
 * animation for the current list.
 */
package cn.garmevio.beautify4;

import android.animation.ValueAnimator;
import android.view.View;

class FadeInUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener
{
	final Beautify4Page page;

	FadeInUpdateListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator va)
	{
		// The visibility test makes this run once per fade: after the container is shown, later
		// frames above 0.9 skip it, so the show animation is not restarted.
		if(va.getAnimatedFraction() > 0.9 && this.page.listContainer.getVisibility() != View.VISIBLE)
		{
			this.page.listContainer.setVisibility(View.VISIBLE);
			// Any mode other than FACE or BEAUTIFY shows the container but starts neither
			// animation.
			if(this.page.uiMode == UiMode.FACE) this.page.faceShowAnim.start();
			else if(this.page.uiMode == UiMode.BEAUTIFY) this.page.beautifyShowAnim.start();
		}
	}
}
