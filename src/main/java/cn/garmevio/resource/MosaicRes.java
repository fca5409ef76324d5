/*
 * A mosaic material: an icon and an image, each with its URL, a paint type, and a horizontal and a
 * vertical position, both centred by default.
 */
package cn.garmevio.resource;

public class MosaicRes extends BaseRes
{
	public static final int PAINT_TYPE_FILL = 0;
	public static final int PAINT_TYPE_TILE = 1;
	public static final int POS_START = 1;
	public static final int POS_CENTER = 2;
	public static final int POS_END = 3;

	public int horizontal_fill = POS_CENTER;
	public int vertical_fill = POS_CENTER;

	public int m_paintType = PAINT_TYPE_FILL;
	public Object m_icon;
	public Object m_img;

	public String url_icon;
	public String url_img;
}
