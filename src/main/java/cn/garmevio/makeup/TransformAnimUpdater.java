/*
 * Sets each animated value as the transform view's rotation and refreshes the view; the animator
 * must produce Integer values, such as those from ValueAnimator.ofInt.
 */
package cn.garmevio.makeup;

import android.animation.ValueAnimator;

class TransformAnimUpdater implements ValueAnimator.AnimatorUpdateListener
{
	final TransformView view;

	TransformAnimUpdater(TransformView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		view.rotation = (int) animation.getAnimatedValue();
		view.refresh();
	}
}
