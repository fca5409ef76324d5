package cn.garmevio.resource;

/**
 * What the pages use to fetch materials: single items, groups, thumbnails only, and listeners
 * told when a group of one ResType has come in. DownloadMgr is the one the app runs.
 */
public abstract class AbsDownloadMgr
{
	public abstract int DownloadRes(IDownload res, boolean onlyThumb, Callback cb);

	public abstract int DownloadRes(IDownload res, Callback cb);

	public abstract int DownloadResThumb(IDownload res, Callback cb);

	public abstract DownloadGroupInfo DownloadRes(IDownload[] res, boolean onlyThumb, Callback2 cb);

	public abstract boolean SyncDownloadRes(IDownload[] res, boolean onlyThumb);

	public abstract boolean SyncDownloadRes(IDownload res, boolean onlyThumb);

	public abstract void CancelDownload(int downloadId);

	public abstract void AddDownloadListener(DownloadListener lst);

	public abstract void RemoveDownloadListener(DownloadListener lst);

	public static class DownloadGroupInfo
	{
		public int m_id;
		public int[] m_subIds;
	}

	public static interface Callback
	{
		public void OnProgress(int downloadId, IDownload res, int progress);
		public void OnComplete(int downloadId, IDownload res);
		public void OnFail(int downloadId, IDownload res);
	}

	public static interface Callback2 extends Callback
	{
		public void OnGroupProgress(int downloadId, IDownload[] res, int progress);
		public void OnGroupComplete(int downloadId, IDownload[] res);
		public void OnGroupFail(int downloadId, IDownload[] res);
	}

	/**
	 * resType is the ResType value of the group that came in, downloadId its group id.
	 */
	public static interface DownloadListener
	{
		public void OnDataChange(int resType, int downloadId, IDownload[] resArr);
	}
}
