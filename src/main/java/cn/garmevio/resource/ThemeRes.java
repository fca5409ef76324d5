package cn.garmevio.resource;

/**
 * A theme: a set of materials of several kinds, named by id in the m_*IDArr arrays, with its own
 * picture and thumbnails.
 */
public class ThemeRes extends BaseRes
{
	public int[] m_frameIDArr;
	public int[] m_sFrameIDArr;
	public int[] m_decorateIDArr;
	public int[] m_makeupIDArr;
	public int[] m_filterIDArr;
	public int[] m_brushIDArr;
	public int[] m_glassIDArr;
	public int[] m_mosaicIDArr;

	public Object m_pic;
	public String url_pic;
	public Object m_decorateThumb;
	public String url_decorateThumb;
	public Object m_makeupThumb;
	public String url_makeupThumb;
	public int m_makeupColor;
	public int m_filter_mask_color;
	public String[] m_filter_theme_icon_url;
	public String m_filterName;
	public String m_filterDetail;
	public String m_detail;
	public String m_tjLink;
	public boolean m_isHide;

	public ThemeRes()
	{
		super(ResType.THEME.GetValue());
	}

	public ThemeRes(int resType)
	{
		super(resType);
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.THEME_PATH;
	}
}
