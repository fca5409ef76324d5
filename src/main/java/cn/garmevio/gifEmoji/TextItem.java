package cn.garmevio.gifEmoji;

/**
 * One row of TextAdapter: the caption text it shows.
 */
public class TextItem
{
	public String text;

	public TextItem(String text)
	{
		this.text = text;
	}
}
