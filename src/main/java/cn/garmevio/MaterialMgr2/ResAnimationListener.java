/*
 * Sets the popup's canShow flag only when its animation ends; start and repeat events leave
 * canShow unchanged.
 */
package cn.garmevio.MaterialMgr2;

import android.view.animation.Animation;

class ResAnimationListener implements Animation.AnimationListener
{

	final CreditsUnlockPopup page;

	ResAnimationListener(CreditsUnlockPopup owner)
	{
		this.page = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		page.canShow = true;
	}
}
