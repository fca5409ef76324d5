package cn.garmevio.gifEmoji;

/**
 * One caption that EmojiLoader offers for a GIF emoji.
 */
public class EmojiItem
{
	public String text;

	public EmojiItem(String text)
	{
		this.text = text;
	}
}
