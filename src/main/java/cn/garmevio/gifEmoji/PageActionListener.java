package cn.garmevio.gifEmoji;

/**
 * Tells the host the page closed, the caption was confirmed (make the GIF with it) or a GIF was
 * saved.
 */
public interface PageActionListener
{
	void onPageDismissed();

	void onConfirm(String text);

	void onGifSaved(String gifFilePath);
}
