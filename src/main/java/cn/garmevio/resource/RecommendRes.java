package cn.garmevio.resource;

import java.io.File;

/**
 * A theme that the materials server recommends: the theme's id, a line of text, its thumbnail and
 * a preview picture (m_showImg), both saved in RECOMMEND_PATH.
 */
public class RecommendRes extends BaseRes
{
	public String m_showContent;
	public Object m_showImg;
	public String url_showImg;
	public int m_bkColor;

	public RecommendRes()
	{
		super(ResType.THEME.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.RECOMMEND_PATH;
	}

	/**
	 * Slot 0 the thumbnail, slot 1 the preview picture unless only the thumbnail is asked for.
	 */
	@Override
	public void OnBuildPath(DownloadTaskThread.DownloadItem item)
	{
		if(item != null)
		{
			int len = item.m_onlyThumb ? 1 : 2;
			item.m_paths = new String[len];
			item.m_urls = new String[len];
			String[] urls = new String[]{url_thumb, url_showImg};
			for(int i = 0; i < len; i++)
			{
				String name = DownloadMgr.GetImgFileName(urls[i]);
				if(name != null && name.length() > 0)
				{
					item.m_paths[i] = GetSaveParentPath() + File.separator + name;
					item.m_urls[i] = urls[i];
				}
			}
		}
	}

	@Override
	public void OnBuildData(DownloadTaskThread.DownloadItem item)
	{
		if(item != null && item.m_paths.length > 0)
		{
			if(item.m_paths[0] != null)
			{
				m_thumb = item.m_paths[0];
			}
			if(item.m_paths.length > 1 && item.m_paths[1] != null)
			{
				m_showImg = item.m_paths[1];
			}
			if(!item.m_onlyThumb && m_type == TYPE_NETWORK_URL)
			{
				m_type = TYPE_LOCAL_PATH;
			}
		}
	}
}
