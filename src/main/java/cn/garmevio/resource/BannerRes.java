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
	/** Its show report: a link to call, or a statistics id. */
	public String m_tjShowUrl;
	/** The address that counts a click on the banner. */
	public String m_tjClickUrl;

	/**
	 * Copies this banner into dst.
	 */
	public void CopyTo(BannerRes dst)
	{
		if(dst != null)
		{
			dst.m_id = m_id;
			dst.m_type = m_type;
			dst.m_thumb = m_thumb;
			dst.m_name = m_name;
			dst.m_tjId = m_tjId;
			dst.m_resType = m_resType;
			dst.url_thumb = url_thumb;
			dst.m_pos = m_pos;
			dst.m_beginTime = m_beginTime;
			dst.m_endTime = m_endTime;
			dst.m_cmdStr = m_cmdStr;
			dst.m_tjShowUrl = m_tjShowUrl;
			dst.m_tjClickUrl = m_tjClickUrl;
		}
	}
}
