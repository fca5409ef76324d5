/*
 * Drives the preview's scale from a ValueAnimator: each frame multiplies the target scales by the
 * animated value, stops early on a touch or a cancel, and redraws.
 */
package cn.garmevio.rise;

import android.animation.ValueAnimator;

class PreViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
	final RisePreView view;
	final float targetScaleX;
	final float targetScaleY;

	PreViewAnimatorUpdater(RisePreView view, float targetScaleX, float targetScaleY) {
		this.view = view;
		this.targetScaleX = targetScaleX;
		this.targetScaleY = targetScaleY;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float val = (float) animation.getAnimatedValue();

		this.view.scaleX = this.targetScaleX * val;
		this.view.scaleY = this.targetScaleY * val;

		// A touch stops the animation unless the view is in mode 1; the animator's listeners are
		// removed before cancel, so the cancel notifies none of them.
		if((view.touchDown && !(view.mode == 1)) || view.cancelled)
		{
			view.scaleX = 0.2f;
			view.scaleY = 1.0f;
			animation.removeAllUpdateListeners();
			animation.removeAllListeners();
			animation.cancel();
		}

		view.invalidate();
	}
}
