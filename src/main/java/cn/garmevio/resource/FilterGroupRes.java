/*
 * Holds a theme's filters together with a mask colour and business mark.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * A group of filters.
 */
public class FilterGroupRes extends ThemeRes
{
	public ArrayList<FilterRes> m_group;
	public int m_maskColor;
	public boolean m_isBusiness;
}
