/*
 * Animator listener that sets its target view to INVISIBLE once the animation ends, which Animator
 * also reports after a cancel.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewHideListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;
	final View target;

	ViewHideListener(Beautify4Page arg0, View arg1)
	{
		page = arg0;
		target = arg1;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		this.target.setVisibility(View.INVISIBLE);
	}
}
