/*
 * An animation listener that sets the given ImgScroller's overlay view to GONE when the animation
 * ends, removing it from layout; start and repeat events are ignored.
 */
package com.velrivex.ctrls;

import android.view.View;
import android.view.animation.Animation;

class ScrollerHideListener implements Animation.AnimationListener
{
	final ImgScroller scroller;
	
	ScrollerHideListener( ImgScroller scroller )
	{
		this.scroller = scroller;
	}

	@Override
	public void onAnimationEnd( Animation animation )
	{
		scroller.overlayView.setVisibility( View.GONE );
	}

	@Override
	public void onAnimationRepeat( Animation animation )
	{
		
	}

	@Override
	public void onAnimationStart( Animation animation )
	{
		
	}

}
