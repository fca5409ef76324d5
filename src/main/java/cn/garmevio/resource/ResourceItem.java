/*
 * Contract that lets a downloadable item give a DownloadManager task its save folder and receive
 * path, data and completion callbacks.
 */
package cn.garmevio.resource;

public interface ResourceItem
{
	public String GetSaveParentPath();
	public void OnBuildPath(DownloadManager.DownloadTask task);
	public void OnDownloadComplete(DownloadManager.DownloadTask task, boolean success);
	public void OnBuildData(DownloadManager.DownloadTask task);
}
