package cn.garmevio.ad;

import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.IDownload;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

/**
 * The download of a step's frames or decorations that were still on the server: once they are
 * in, the step, while it shows, lists them and puts on the one that it picked.
 */
class ADPageDownloadCallback implements AbsDownloadMgr.Callback2
{
	final ADPage page;
	final AbsChannelAdRes.PageData data;

	ADPageDownloadCallback(ADPage page, AbsChannelAdRes.PageData data)
	{
		this.page = page;
		this.data = data;
	}

	@Override
	public void OnGroupComplete(int downloadId, IDownload[] res)
	{
		if(page.curPageData == data)
		{
			page.updatePageUI(data);
			page.selectItem(page.selectedId);
		}
	}

	@Override
	public void OnGroupFail(int downloadId, IDownload[] res)
	{
		OnGroupComplete(downloadId, res);
	}

	@Override
	public void OnGroupProgress(int downloadId, IDownload[] res, int progress)
	{
	}

	@Override
	public void OnProgress(int downloadId, IDownload res, int progress)
	{
	}

	@Override
	public void OnComplete(int downloadId, IDownload res)
	{
	}

	@Override
	public void OnFail(int downloadId, IDownload res)
	{
	}
}
