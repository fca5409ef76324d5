/*
 * Handles the top icons of the share page. The settings icon reports back to the camera. The back
 * icon sets page.framesShown and starts the hide animation, and ShareAnimationListener clears the
 * flag when that animation ends.
 */
package cn.garmevio.gifEmoji;

import android.view.View;

import cn.garmevio.share.ShareFrame;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

class GifEmojiShareTouchListener extends ScaleTouchListener
{
	final GifEmojiSharePage page;

	GifEmojiShareTouchListener(GifEmojiSharePage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		if(page.framesShown)
		{
			return;
		}
		if(v == page.settingsIcon)
		{
			MyBeautyStat.onClickByRes(2131822875);
			if(page.backListener != null)
			{
				page.backListener.onBackToCamera();
			}
		}
		else if(v == page.backIcon)
		{
			MyBeautyStat.onClickByRes(2131822878);
			// Set before the animation starts so that both listeners ignore taps until
			// ShareAnimationListener resets it.
			page.framesShown = true;
			ShareFrame.hideViews(page.backgroundView, page.panelLayout
					, page.maskView, page.bannerPager, new ShareAnimationListener(GifEmojiShareTouchListener.this));
		}
	}
}
