/*
 * Abstract Animation listener with empty start and repeat callbacks, so subclasses only need to
 * implement onAnimationEnd.
 */
package cn.garmevio.camera3.control;

import android.view.animation.Animation;

public abstract class ViewAnimationListenerAdapter implements Animation.AnimationListener
{
	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
