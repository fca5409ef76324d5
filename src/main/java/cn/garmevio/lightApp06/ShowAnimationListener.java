/*
 * Runs when the show animation started by ShowShareFrameTask begins and ends. At start it sets the
 * animating flag and reports the start to the page listener. At end it clears the flag, clears
 * leftover animations, applies the share frame's own visible or hidden state, then notifies the
 * page listener and calls onOpen on the toggle callback.
 */
package cn.garmevio.lightApp06;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener
{
	final ShowShareFrameTask owner;

	ShowAnimationListener(ShowShareFrameTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		owner.page.animating = true;
		if(owner.page.pageListener != null)
		{
			owner.page.pageListener.onVisibilityStart(true);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Detaching itself means the finished animation cannot call back into this listener again.
		animation.setAnimationListener(null);

		owner.page.animating = false;

		if(owner.page.bgView != null)
		{
			owner.page.bgView.clearAnimation();
		}
		if(owner.page.contentView != null)
		{
			owner.page.contentView.clearAnimation();
		}

		if(owner.page.bottomView != null)
		{
			owner.page.bottomView.clearAnimation();
		}

		if(owner.page.shareFrame != null)
		{
			owner.page.shareFrame.clearAnimation();
			// After clearAnimation, the frame is set to the state it reports: show when isVisible
			// is true, hide otherwise.
			if(owner.page.shareFrame.isVisible())
			{
				owner.page.shareFrame.show();
			}
			else
			{
				owner.page.shareFrame.hide();
			}
		}

		// The flag is cleared a second time, so it is false before the listeners run.
		owner.page.animating = false;

		if(owner.page.pageListener != null)
		{
			owner.page.pageListener.onVisibilityEnd(true);
		}
		if(owner.page.toggleCallback != null)
		{
			owner.page.toggleCallback.onOpen(owner.page.backToCamera);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
