package com.elnenor.resource.inter;

import app.template.TemplateCache;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DownloadManager;

import java.io.File;

/**
 * One music video template of the template list: its preview video (path), cover (url_thumb),
 * author, title, length in seconds and the most pictures it takes. Its files come as one zip
 * (url_res), which TemplateCache downloads to localPath; MusicTemplateLoader unpacks it.
 */
public class InterRes extends BaseRes
{
	public String title;
	public String authorName;
	public String authorHead;
	public String path;
	public String url_res;
	public String localPath;
	public int maxPicNum;
	public long duration;

	public InterRes()
	{
		m_type = TYPE_NETWORK_URL;
	}

	@Override
	public String GetSaveParentPath()
	{
		return TemplateCache.getTemplateDir();
	}

	/**
	 * The zip of the template, saved as template/&lt;id&gt;.zip.
	 */
	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		if(task != null)
		{
			task.urls = new String[]{url_res};
			task.paths = new String[]{getZipPath()};
		}
	}

	@Override
	public void OnBuildData(DownloadManager.DownloadTask task)
	{
		if(task != null && task.paths != null && task.paths.length > 0 && task.paths[0] != null)
		{
			localPath = task.paths[0];
			m_type = TYPE_LOCAL_PATH;
		}
	}

	String getZipPath()
	{
		return GetSaveParentPath() + File.separator + m_id + ".zip";
	}
}
