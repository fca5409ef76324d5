/*
 * Finishes hiding the activity's current page once its animation ends. The page's animation is
 * cleared, the page is hidden and detached from the container, its onClose is called, and the
 * activity's reference to it is dropped.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {
	final PhotoPickerV3Activity activity;
	
	HideAfterAnimationListener(PhotoPickerV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// animating is cleared before the null check, so the activity is not left flagged as
		// animating when no page remains.
		activity.animating = false;
		if (activity.currentPage == null) {
			return;
		}
		activity.currentPage.clearAnimation();
		activity.currentPage.setVisibility(View.GONE);
		activity.container.removeView(activity.currentPage);
		activity.currentPage.onClose();
		activity.currentPage = null;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
}
