package cn.garmevio.tsv100;

/**
 * The sizes, colours and bitmaps that a kind of list item is drawn with. InitData prepares them;
 * ClearAll frees the bitmaps.
 */
public abstract class ItemConfig
{
	public abstract void InitData();

	public abstract void ClearAll();
}
