package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * A group of brushes.
 */
public class BrushGroupRes extends ThemeRes
{
	public ArrayList<BrushRes> m_group;
}
