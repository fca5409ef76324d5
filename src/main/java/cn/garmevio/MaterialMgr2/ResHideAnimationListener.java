/*
 * When the hide animation ends, detaches the popup's root from its parent and clears leftover
 * animations on the bottom layout, both buttons and the background image. It then calls onDismiss
 * whether or not anything was detached.
 */
package cn.garmevio.MaterialMgr2;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 解锁弹窗隐藏动画结束后移除视图
 */
class ResHideAnimationListener implements Animation.AnimationListener
{

	final CreditsUnlockPopup page;

	ResHideAnimationListener(CreditsUnlockPopup owner)
	{
		this.page = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		FrameLayout parent = page.parentLayout;
		if(parent != null && page.rootLayout != null)
		{
			// Animations are cleared only when the root was actually removed; a missing parent or
			// root skips this step.
			parent.removeView(page.rootLayout);
			if(page.bottomLayout != null)
			{
				page.bottomLayout.clearAnimation();
			}
			if(page.leftButton != null)
			{
				page.leftButton.clearAnimation();
			}
			if(page.rightButton != null)
			{
				page.rightButton.clearAnimation();
			}
			if(page.bgImage != null)
			{
				page.bgImage.clearAnimation();
			}
		}
		// Called even when nothing was removed, so a set listener still learns that hiding
		// finished.
		if(page.listener != null)
		{
			page.listener.onDismiss();
		}
	}
}
