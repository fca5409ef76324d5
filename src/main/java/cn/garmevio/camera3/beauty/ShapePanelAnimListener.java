/*
 * Tracks the save button's show or hide animation through view.saveBtnAnimating. The button is
 * made visible before it animates in and set to GONE only once a hide animation ends.
 */
package cn.garmevio.camera3.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShapePanelAnimListener extends AnimatorListenerAdapter
	{
		final BeautySelectorView view;
		final boolean visible;

		ShapePanelAnimListener(BeautySelectorView view, boolean visible) {
			this.view = view;
			this.visible = visible;
		}

		@Override
			public void onAnimationEnd(Animator animation)
			{
				view.saveBtnAnimating = false;
				if(!visible)
				{
					view.saveBtn.setVisibility(View.GONE);
				}
			}

		@Override
			public void onAnimationStart(Animator animation)
			{
				view.saveBtnAnimating = true;
				if(visible)
				{
					view.saveBtn.setVisibility(View.VISIBLE);
				}
			}
	}
