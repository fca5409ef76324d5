/*
 * Resizes the makeup view on each animation frame, setting its height to viewHeight plus the
 * animated offset, truncated. For example, viewHeight 1000 and value 120.6 give 1120.
 */
package cn.garmevio.noseAndtooth.abs;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
	final AbsNoseAndToothPage page;

	HeightAnimatorListener(AbsNoseAndToothPage absNoseAndToothPage)
	{
		page = absNoseAndToothPage;
	}

	@Override public void onAnimationUpdate(ValueAnimator animation)
	{
		float value = (float)animation.getAnimatedValue();
		if(page.makeUpView != null)
		{
			// Assumes the view sits in a FrameLayout; other layout params would fail the cast.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)page.makeUpView.getLayoutParams();
			params.height = (int)(page.viewHeight + value);
			page.makeUpView.setLayoutParams(params);
		}
	}
}
