/*
 * Copies each frame's radius into ExpandAnimator. Once the radius has peaked, it also derives the
 * fade alpha and a progress value for the SplitProgressListener.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;

class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ExpandAnimator owner;
	/**
	 * Starts at 0, so the first frame, at startRadius, never counts as falling.
	 */
	int previousValue;
	int currentValue;
	float progress;

	ExpandUpdateListener(ExpandAnimator expandAnimator) { owner = expandAnimator; }

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		previousValue = currentValue;
		currentValue = (Integer) anim.getAnimatedValue();
		owner.currentRadius = currentValue;

		// This branch is taken only from the peak on. Example with travel 110 and range 93: at the
		// peak, alpha = 255*17/17 = 255 and progress = 110/93 ≈ 1.18. At the final value, alpha =
		// 0 and progress = 1.0.
		if (currentValue < previousValue || 
				currentValue == owner.startRadius + owner.travelDistance) 
		{
			// 到达最大半径后回落时，更新透明度与进度
			owner.alpha = 255 * (currentValue - owner.startRadius - owner.radiusRange)
					/ (owner.travelDistance - owner.radiusRange);
			progress = 1f * (currentValue - owner.startRadius) / owner.radiusRange;
			if (owner.progressListener != null) {
				owner.progressListener.onProgress(owner.alpha/255f, progress);
			}
		}

		// postInvalidate lets the view redraw even if this runs off the UI thread.
		owner.view.postInvalidate();
	}
}
