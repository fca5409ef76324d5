/*
 * Drives the mosaic view's height from a ValueAnimator by writing each animated value into its
 * FrameLayout layout params.
 */
package cn.garmevio.mosaic;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MosaicAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final MosaicPage page;

	MosaicAnimatorUpdateListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if(page.mosaicView != null) {
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)page.mosaicView.getLayoutParams();
			// The animator has to produce Integer values, since each frame's value is cast
			// straight to the new height.
			p.height = (Integer)animation.getAnimatedValue();
			page.mosaicView.setLayoutParams(p);
		}
	}
}
