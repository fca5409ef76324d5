/*
 * Drives the makeup view's height from an animator. Each frame sets the height to baseHeight plus
 * the animated value, so baseHeight 600 and value 120.5 give 720.
 */
package cn.garmevio.makeup;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class PageHeightUpdater implements ValueAnimator.AnimatorUpdateListener
{
	final MakeupPage page;

	PageHeightUpdater(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// The cast needs an animator that produces Float values, such as ValueAnimator.ofFloat.
		float value = (Float) animation.getAnimatedValue();
		if(page.makeupView != null)
		{
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) page.makeupView.getLayoutParams();
			param.height = (int) (page.baseHeight + value);
			page.makeupView.setLayoutParams(param);
		}
	}
}
