/*
 * Brackets the fade-in of a FullScreenADPage, setting animating and animDone and telling the
 * page's fadeListener at start and end.
 */
package cn.garmevio.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FullScreenFadeListener extends AnimatorListenerAdapter
{
	final FullScreenADPage page;

	FullScreenFadeListener(FullScreenADPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		// Turns drawing on, then starts from scale 0.85 and alpha 0, the values
		// FullScreenAnimUpdateListener gives for an animated value of 0.
		page.setWillNotDraw(false);
		page.animating = true;
		page.setScaleX(0.85F);
		page.setScaleY(0.85F);
		page.setAlpha(0f);

		page.animDone = false;
		if(page.fadeListener != null)
		{
			page.fadeListener.onFadeStart();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.animating = false;
		page.invalidate();
		// animDone set to true lets FullScreenClickListener act on taps again.
		page.animDone = true;
		if(page.fadeListener != null)
		{
			page.fadeListener.onFadeEnd();
		}
	}
}
