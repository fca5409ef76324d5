package cn.garmevio.gifEmoji;

/**
 * One caption offered in the edit page's text list; TextAdapter shows its text.
 */
public class TextItem
{
	public String text;
}
