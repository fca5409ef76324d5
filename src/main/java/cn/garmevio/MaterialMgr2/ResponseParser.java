package cn.garmevio.MaterialMgr2;

import android.view.animation.Animation;

/**
 * The end of a sub-page's slide on ManagePage: the page switches again.
 */
class ResponseParser implements Animation.AnimationListener
{
	final ManagePage page;

	ResponseParser(ManagePage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		page.canSwitch = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
