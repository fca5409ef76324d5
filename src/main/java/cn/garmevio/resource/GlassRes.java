package cn.garmevio.resource;

/**
 * A frosted-glass material: its picture, its mask and its icon.
 */
public class GlassRes extends BaseRes
{
	public int m_glassType;
	/** The glass's colour (ARGB). */
	public int m_color = 0xFFFFFFFF;
	public Object m_img;
	public Object m_mask;
	public Object m_icon;
	public String url_img;
	public String url_mask;
	public String url_icon;

	public GlassRes()
	{
		super(ResType.GLASS.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.GLASS_PATH;
	}
}
