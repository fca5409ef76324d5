/*
 * Ends the hide animation started by GifEmojiShareTouchListener. The page is set GONE, animations
 * are cleared on each animated view that is not null, and page.framesShown is reset so taps work
 * again. The back listener's onBack is then called.
 */
package cn.garmevio.gifEmoji;

import android.view.View;
import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener
{
	final GifEmojiShareTouchListener listener;

	ShareAnimationListener(GifEmojiShareTouchListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		listener.page.setVisibility(View.GONE);
		if(listener.page.backgroundView != null)
		{
			listener.page.backgroundView.clearAnimation();
		}
		if(listener.page.panelLayout != null)
		{
			listener.page.panelLayout.clearAnimation();
		}
		if(listener.page.maskView != null)
		{
			listener.page.maskView.clearAnimation();
		}
		if(listener.page.bannerPager != null)
		{
			listener.page.bannerPager.clearAnimation();
		}
		listener.page.framesShown = false;
		if(listener.page.backListener != null)
		{
			listener.page.backListener.onBack();
		}
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// The page is made fully opaque as the animation begins, so it stays visible while it
		// animates out.
		listener.page.setAlpha(1.0f);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
