/*
 * Tracks the random button's show or hide animation through view.randomBtnAnimating. The button is
 * made visible as a show starts and set to GONE only after a hide ends.
 */
package cn.garmevio.camera3.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ToolbarAnimListener extends AnimatorListenerAdapter
{
	final BeautySelectorView view;
	final boolean visible;

	ToolbarAnimListener(BeautySelectorView view, boolean visible) {
		this.view = view;
		this.visible = visible;
	}

	@Override
		public void onAnimationEnd(Animator animation)
		{
			view.randomBtnAnimating = false;
			if(!visible)
			{
				view.randomBtn.setVisibility(View.GONE);
			}
		}

	@Override
		public void onAnimationStart(Animator animation)
		{
			view.randomBtnAnimating = true;
			if(visible)
			{
				view.randomBtn.setVisibility(View.VISIBLE);
			}
		}
}
