/*
 * Ties an animator to a ChangePointPage so that the page's uiEnabled flag is false from the
 * animation's start until its end. The page's button, tab and switch listeners check this flag
 * before acting.
 */
package cn.garmevio.makeup;

import android.animation.Animator;

/**
 * 动画监听器，动画进行中禁用界面操作
 */
class ChangePointAnimListener implements Animator.AnimatorListener
{
	final ChangePointPage page;

	ChangePointAnimListener(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.uiEnabled = true;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.uiEnabled = false;
	}

	/**
	 * A cancel changes nothing here, because Android's Animator follows a cancel with
	 * onAnimationEnd, which turns uiEnabled back on.
	 */
	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}
}
