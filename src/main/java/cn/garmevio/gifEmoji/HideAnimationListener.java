package cn.garmevio.gifEmoji;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends show2()'s hide animation: hides the share page, clears its views' animations and hands
 * back to the preview under it.
 */
class HideAnimationListener implements Animation.AnimationListener
{
	final GifEmojiSharePage page;

	HideAnimationListener(GifEmojiSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		page.setVisibility(View.GONE);
		if(page.backgroundView != null)
		{
			page.backgroundView.clearAnimation();
		}
		if(page.panelLayout != null)
		{
			page.panelLayout.clearAnimation();
		}
		if(page.maskView != null)
		{
			page.maskView.clearAnimation();
		}
		if(page.bannerPager != null)
		{
			page.bannerPager.clearAnimation();
		}
		page.framesShown = false;
		if(page.backListener != null)
		{
			page.backListener.onPreviewClosed();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
