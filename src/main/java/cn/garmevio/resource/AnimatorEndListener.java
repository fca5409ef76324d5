/*
 * Detaches this listener from the owning callback's progress animator once the animation ends, so
 * the reused animator does not keep stale end listeners.
 */
package cn.garmevio.resource;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter
{
	final ResourceCmdProCheckUtil.CommandCallback owner;

	AnimatorEndListener(ResourceCmdProCheckUtil.CommandCallback owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		if(owner.progressAnimator != null)
		{
			owner.progressAnimator.removeListener(this);
		}
	}
}
