package cn.garmevio.gifEmoji;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * The share page's "share now" button: posts the GIF to the community, through sign-in when the
 * user is not signed in yet.
 */
class FirstShareClickListener extends ScaleTouchListener
{
	final GifEmojiSharePage page;

	FirstShareClickListener(GifEmojiSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(page.framesShown)
		{
			return;
		}
		page.refreshGifPath();
		page.handleLoginAction();
	}
}
