/*
 * Sets the record view's animating flag when an animation ends; the start and repeat events are
 * left empty.
 */
package com.velrivex.ctrls;

import android.view.animation.Animation;

class RecordAnimationListener implements Animation.AnimationListener
{
	final RecordView recordView;

	RecordAnimationListener(RecordView recordView)
	{
		this.recordView = recordView;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		recordView.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
