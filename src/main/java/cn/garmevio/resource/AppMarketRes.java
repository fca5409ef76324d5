package cn.garmevio.resource;

/**
 * An app that the app market page lists, in its class.
 */
public class AppMarketRes extends BaseRes
{
	public int m_classID;
	public String m_className;
	public String m_info;
	public String m_downloadUrl;
}
