/*
 * Completes hiding the folder panel: when its animation ends, the container becomes invisible and
 * the dropdown leaves the layout.
 */
package com.velrivex.common.photopickerv2;

import android.view.View;
import android.view.animation.Animation;

class FolderAnimationListener implements Animation.AnimationListener
{
	final PhotoPickerLayout owner;

	FolderAnimationListener(PhotoPickerLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// These changes wait for the animation's end so the panel stays drawn while it animates
		// out.
		owner.rlFloderContainer.setVisibility(View.INVISIBLE);
		owner.rlFloderDown.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
