/*
 * Finishes a PromptView hide once the panel's hide animation ends, or straight away when hide runs
 * without animation. It detaches the root layout from its parent, clears leftover animations and
 * then reports onDismissed.
 */
package cn.garmevio.prompt;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
	final PromptView owner;

	HideAnimationListener(PromptView dialog)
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
		if(owner.parentLayout != null)
		{
			if(owner.rootLayout != null)
			{
				owner.parentLayout.removeView(owner.rootLayout);
				if(owner.contentFrame != null)
					owner.contentFrame.clearAnimation();
				if(owner.cancelText != null)
					owner.cancelText.clearAnimation();
				if(owner.backgroundView != null)
					owner.backgroundView.clearAnimation();
			}
		}
		// The dismissal callback runs whether or not there was a parent to remove the root from.
		if(owner.callback != null)
		{
			owner.callback.onDismissed();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
