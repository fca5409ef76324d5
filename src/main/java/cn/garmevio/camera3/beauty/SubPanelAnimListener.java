/*
 * Tracks the hide button's show or hide animation through view.hideBtnAnimating. The button is
 * made visible at the start of a show and set to GONE only after a hide animation ends.
 */
package cn.garmevio.camera3.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SubPanelAnimListener extends AnimatorListenerAdapter
	{
		final BeautySelectorView view;
		final boolean visible;

		SubPanelAnimListener(BeautySelectorView view, boolean visible) {
			this.view = view;
			this.visible = visible;
		}

		@Override
			public void onAnimationEnd(Animator animation)
			{
				view.hideBtnAnimating = false;
				if(!visible)
				{
					view.hideBtn.setVisibility(View.GONE);
				}
			}

		@Override
			public void onAnimationStart(Animator animation)
			{
				view.hideBtnAnimating = true;
				if(visible)
				{
					view.hideBtn.setVisibility(View.VISIBLE);
				}
			}
	}
