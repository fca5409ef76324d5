/*
 * Animates the pendant view's height by writing each frame's animated value into its FrameLayout
 * params.
 */
package cn.garmevio.filterPendant;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class PendantHeightListener implements ValueAnimator.AnimatorUpdateListener
{
    final FilterPendantPage page;

    PendantHeightListener(FilterPendantPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		if(page.pendantView != null)
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)page.pendantView.getLayoutParams();
			// The animator must yield Integer values or this cast throws; frames arriving while
			// pendantView is null are skipped.
			params.height = (int) animation.getAnimatedValue();
			page.pendantView.setLayoutParams(params);
		}
	}
}
