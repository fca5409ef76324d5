/*
 * Blocks page input while an animation runs: it clears the page's interactive flag when the
 * animation starts and sets it again when the animation ends.
 */
package cn.garmevio.makeup;

import android.animation.Animator;

class AnimFlagListener implements Animator.AnimatorListener
{
	final MakeupPage page;

	AnimFlagListener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.interactive = false;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.interactive = true;
	}

	/**
	 * A cancelled Android animator also calls onAnimationEnd, so the flag is still restored.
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
