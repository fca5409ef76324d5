/*
 * Maps the release animator's value (0 to 10) to sagOffset and sideOffset for drawFalling, in four
 * phases built from the view's swing amounts.
 */
package cn.garmevio.home.home4.widget;

import android.animation.ValueAnimator;

class RopeSwingUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final RopeAnimationView view;

	RopeSwingUpdateListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// Reset on every update, so only values up to 6 shift the rope sideways.
		view.sideOffset = 0;
		final float fraction = (float)animation.getAnimatedValue();
		if(fraction <= 3)
		{
			// With baseSwing -40: value 3 gives sag -40 and side -52; value 6 gives sag 40 and
			// side 0; value 9 gives sag -16; value 10 gives sag 0.
			view.sagOffset = view.baseSwing*fraction/3;
			view.sideOffset = view.sagOffset * view.sideFactor;
		}else if(fraction <= 6)
		{
			view.sagOffset = view.maxSwing*(fraction-3)/3 + view.baseSwing;
			view.sideOffset = view.sideFactor*(view.baseSwing - view.baseSwing*(fraction-3)/3);
		}else if(fraction <= 9)
		{
			view.sagOffset = view.minSwing*(fraction-6)/3 + view.maxSwing + view.baseSwing;
		}else if(fraction <= 10)
		{
			view.sagOffset = view.smallSwing*(fraction-9) + view.minSwing + view.maxSwing + view.baseSwing;
		}
		view.invalidate();
	}
}
