/*
 * Moves the compositor view vertically: on each frame of an integer ValueAnimator it sets the
 * bottom margin to the animated value plus baseBottomMargin, so 40 with a base of 20 gives 60,
 * then requests layout.
 */
package cn.garmevio.slim;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class BottomMarginAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SlimPage page;

	BottomMarginAnimUpdateListener(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		int value = (Integer) animation.getAnimatedValue();
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.compositor.getLayoutParams();
		layoutParams.bottomMargin = value + page.baseBottomMargin;
		page.compositor.requestLayout();
	}
}
