package cn.garmevio.resource;

/**
 * A material that AbsDownloadMgr can fetch. The downloader asks it for the folder and the paths of
 * its files (OnBuildPath fills item.m_paths and item.m_urls, slot 0 being the thumbnail), points it
 * at the files once they are on disk (OnBuildData), then tells it the result.
 */
public interface IDownload
{
	public String GetSaveParentPath();
	public void OnBuildPath(DownloadTaskThread.DownloadItem item);
	public void OnBuildData(DownloadTaskThread.DownloadItem item);
	public void OnDownloadComplete(DownloadTaskThread.DownloadItem item, boolean net_res);
}
