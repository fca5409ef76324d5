/*
 * Fades in the incoming layer of an ArcBackGroundView by applying each animated alpha to nextLayer
 * and requesting a redraw.
 */
package cn.garmevio.home.home4.widget;

import android.animation.ValueAnimator;

class ArcAlphaListener implements ValueAnimator.AnimatorUpdateListener
{
	final ArcBackGroundView view;

	ArcAlphaListener(ArcBackGroundView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// The cast requires an animator built with int values.
		final int alpha = (int)animation.getAnimatedValue();
		view.nextLayer.setAlpha(alpha);
		view.postInvalidate();
	}
}
