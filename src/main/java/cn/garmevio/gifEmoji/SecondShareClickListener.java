package cn.garmevio.gifEmoji;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * The share page's "save to album" button: copies the GIF into the album and tells the host.
 */
class SecondShareClickListener extends ScaleTouchListener
{
	final GifEmojiSharePage page;

	SecondShareClickListener(GifEmojiSharePage page)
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
		if(GifEmojiSharePage.saveGifToAlbum(page.getContext(), page.gifPath) != null && page.backListener != null)
		{
			page.backListener.onSaveRequested();
		}
	}
}
