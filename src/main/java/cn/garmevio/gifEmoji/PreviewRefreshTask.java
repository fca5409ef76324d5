package cn.garmevio.gifEmoji;

/**
 * Redraws the share page's preview once its new bitmap is in place.
 */
class PreviewRefreshTask implements Runnable
{
	final GifEmojiSharePage page;

	PreviewRefreshTask(GifEmojiSharePage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		if(page.previewImage != null)
		{
			page.previewImage.requestLayout();
			page.previewImage.invalidate();
		}
	}
}
