package cn.garmevio.resource;

/**
 * A banner of the pages: where it shows, from when, and the command it runs when clicked.
 */
public class BannerRes extends BaseRes
{
	public String m_pos;
	public long m_beginTime;
	public long m_endTime;
	public String m_cmdStr;
}
