/*
 * Drives a FullScreenADPage's entry animation frame by frame. It moves currentY from startY by
 * fraction times deltaY, and raises alpha and scale with the animated value.
 */
package cn.garmevio.business;

import android.animation.ValueAnimator;

class FullScreenAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final FullScreenADPage page;

	FullScreenAnimUpdateListener(FullScreenADPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		int value = (int)animation.getAnimatedValue();
		float fraction = animation.getAnimatedFraction();
		page.animValue = value;
		page.currentY = (int)(page.startY + fraction * page.deltaY);
		// Alpha is animValue over animMax, so 50 of 100 gives 0.5; the scale below is then 0.925.
		float alpha = (float)(page.animValue * 1.0 / page.animMax);
		// 缩放从 0.85 过渡到 1
		float scale = page.animValue * 0.14999998F / page.animMax + 0.85F;
		if(page.fadeListener != null)
		{
			page.fadeListener.onFadeProgress(alpha);
		}
		if(page.scaleListener != null)
		{
			// The scale listener is given the same 0-to-1 alpha progress.
			page.scaleListener.onScaleProgress(alpha);
		}
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(alpha);
		page.invalidate();
	}
}
