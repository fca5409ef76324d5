/*
 * Re-enables PromptView.showIn once the panel's slide-in animation ends by setting canShow back to
 * true. Start and repeat events are ignored.
 */
package cn.garmevio.prompt;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener
{
	final PromptView owner;

	ShowAnimationListener(PromptView dialog)
	{
		owner = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		owner.canShow = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
