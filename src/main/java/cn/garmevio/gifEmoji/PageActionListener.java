package cn.garmevio.gifEmoji;

/**
 * Tells the host the page closed or a GIF was saved.
 */
public interface PageActionListener
{
	void onPageDismissed();

	void onGifSaved(String gifFilePath);
}
