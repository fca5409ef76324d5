/*
 * Tracks a panel show or hide animation through view.panelAnimating, which is true from start to
 * end. A showing panel is made visible before it animates in, and a hiding panel is set to GONE
 * only after its animation ends.
 */
package cn.garmevio.camera3.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelAnimListener extends AnimatorListenerAdapter
	{
		final BeautySelectorView view;
		final boolean visible;

		PanelAnimListener(BeautySelectorView view, boolean visible) {
			this.view = view;
			this.visible = visible;
		}

		@Override
			public void onAnimationEnd(Animator animation)
			{
				view.panelAnimating = false;
				if(!visible)
				{
					view.panelView.setVisibility(View.GONE);
				}

			}

		@Override
			public void onAnimationStart(Animator animation)
			{
				view.panelAnimating = true;
				if(visible)
				{
					view.panelView.setVisibility(View.VISIBLE);
				}
			}
	}
