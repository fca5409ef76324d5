/*
 * Shared timing, ordering and text-style fields for text layers; VideoTextLayer reads the timing,
 * size and fontFamily values during animation and layout.
 */
package cn.garmevio.character.videotext;

/**
 * 文字基类
 */
public  abstract class TextItemBase
{
	public int startPosition;

	public int duration;

	public int zOrder;

	public int layer;

	public String text;

	//文字相关属性
	public float width;
	public float height;
	public int style;
	public float spacingX = 3;
	public float spacingY = 3;
	public float scale = 1;
	public int mode = 0;
	public String fontFamily;


}
