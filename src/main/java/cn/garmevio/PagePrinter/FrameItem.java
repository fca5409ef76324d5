package cn.garmevio.PagePrinter;

import cn.garmevio.graphics.ShapeEx;

/**
 * A print frame: its picture (m_ex, a resource) placed as a shape, the margins of the photo's
 * window inside it as fractions of its sides, its type and group (classify), its name and its
 * thumbnail resources (the list's and the page strip's).
 */
public class FrameItem extends ShapeEx
{
	public float m_left;
	public float m_top;
	public float m_right;
	public float m_bottom;
	public int m_type;
	public int classify;
	public int thumb;
	public int thumbScroll;
	public String name;
}
