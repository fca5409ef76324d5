/*
 * Animator listener that makes the beautify list visible as the animation starts and re-enables
 * page input when it ends.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowOnStartListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	ShowOnStartListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.beautifyList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Input is restored only at the end, so taps during the show animation are ignored.
		page.uiEnabled = true;
	}
}
