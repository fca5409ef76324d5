package cn.garmevio.resource;

import java.io.File;

/**
 * A music of the camera's music panel (WatermarkResMgr's list): its file (url_res) downloads with
 * its thumb to getMusicPath(); m_res is the music once it is on the device.
 */
public class PreviewBgmRes extends BaseRes
{
	public BaseRes m_res;
	public String url_res;

	@Override
	public String GetSaveParentPath()
	{
		return MaterialConfig.getInstance().musicDir;
	}

	/** The music's file on the device, once downloaded. */
	public String getMusicPath()
	{
		return url_res != null ? GetSaveParentPath() + File.separator + m_id + "_" + url_res.substring(url_res.lastIndexOf('/') + 1) : null;
	}

	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		super.OnBuildPath(task);
		if(task != null && url_res != null)
		{
			task.paths = new String[]{task.paths[0], getMusicPath()};
			task.urls = new String[]{task.urls[0], url_res};
		}
	}

	@Override
	public void OnBuildData(DownloadManager.DownloadTask task)
	{
		super.OnBuildData(task);
		m_res = this;
	}
}
