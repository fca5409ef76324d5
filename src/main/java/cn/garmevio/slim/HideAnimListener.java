/*
 * Once its animation ends, sets overlayView to INVISIBLE, so the view keeps its layout space but
 * stays hidden afterwards.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;

	HideAnimListener(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.overlayView.setVisibility(View.INVISIBLE);
	}
}
