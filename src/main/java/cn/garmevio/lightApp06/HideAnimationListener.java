/*
 * Runs when the hide animation started by HideShareFrameTask begins and ends. At start it sets the
 * page's animating flag and reports the start to the page listener. At end it clears the flag,
 * hides the overlay, clears leftover animations from the four views, then notifies the page
 * listener, toggle callback and source callback in that order.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
	final HideShareFrameTask owner;

	HideAnimationListener(HideShareFrameTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		owner.page.animating = true;
		if(owner.page.pageListener != null)
		{
			owner.page.pageListener.onVisibilityStart(false);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Detaching itself first means the finished animation cannot call back into this listener
		// again.
		animation.setAnimationListener(null);

		owner.page.animating = false;
		// The animating flag is reset before this check, so a destroyed page is not left marked as
		// animating; nothing else is touched after destruction.
		if(owner.page.destroyed)
		{
			return;
		}

		if(owner.page.overlay != null)
		{
			owner.page.overlay.setVisibility(View.GONE);
		}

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
		}

		if(owner.page.pageListener != null)
		{
			owner.page.pageListener.onVisibilityEnd(false);
		}
		// backToCamera is passed to onClose as it stands at the end of the animation, not when the
		// hide began.
		if(owner.page.toggleCallback != null)
		{
			owner.page.toggleCallback.onClose(owner.page.backToCamera);
		}
		if(owner.page.sourceCallback != null)
		{
			owner.page.sourceCallback.onDismiss();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
