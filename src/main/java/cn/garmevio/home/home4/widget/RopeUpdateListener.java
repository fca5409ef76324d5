/*
 * Copies the idle animator's value into view.angle, the rope's rotation in degrees for
 * drawSwinging, then requests a redraw.
 */
package cn.garmevio.home.home4.widget;

import android.animation.ValueAnimator;

class RopeUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final RopeAnimationView view;

	RopeUpdateListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		view.angle = (float)animation.getAnimatedValue();
		view.invalidate();
	}
}
