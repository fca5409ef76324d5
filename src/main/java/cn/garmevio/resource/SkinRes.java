package cn.garmevio.resource;

/**
 * A skin of the list "skin" (SkinResMgr): its colour, which is the app's theme colour while it is
 * the chosen skin.
 */
public class SkinRes extends BaseRes
{
	public int m_color;
}
