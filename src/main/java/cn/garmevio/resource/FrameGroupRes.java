package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * A group of frames.
 */
public class FrameGroupRes extends ThemeRes
{
	public ArrayList<FrameRes> m_group;
}
