/*
 * Animation listener that sets the panel's canShow flag to true when the animation ends, and
 * ignores start and repeat events.
 */
package cn.garmevio.beautify;

import android.view.animation.Animation;

class FlagAnimationListener implements Animation.AnimationListener
{
	final BeautifyUnlockPanel panel;

	FlagAnimationListener(BeautifyUnlockPanel instance)
	{
		panel = instance;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		panel.canShow = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
