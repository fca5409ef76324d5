/*
 * Animator listener that shows faceList when the animation starts and sets page.ready when it
 * ends, re-enabling the taps that PageClickListener ignores while ready is false.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PageShowAnimListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	PageShowAnimListener(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		this.page.faceList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Android's Animator also calls onAnimationEnd after a cancel, so ready is restored in
		// that case too.
		this.page.ready = true;
	}
}
