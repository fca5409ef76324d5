/*
 * Sets the view passed in at construction to INVISIBLE when the animation ends, so the view keeps
 * its layout space but is no longer drawn.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;
	final View view;

	HideViewAnimListener(SlimPage page, View view)
	{
		this.page = page;
		this.view = view;
	}


	@Override
	public void onAnimationEnd(Animator animation)
	{
		view.setVisibility(View.INVISIBLE);
	}
}
