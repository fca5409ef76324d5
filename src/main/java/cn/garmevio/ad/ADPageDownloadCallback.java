package cn.garmevio.ad;

import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

/**
 * The download of a step's frames or decorations that were still on the server (the materials'
 * loader, MaterialConfig): once they are in, the step, while it shows, lists them and puts on the
 * one that it picked.
 */
class ADPageDownloadCallback implements ResourceManager.BatchListener
{
	final ADPage page;
	final AbsChannelAdRes.PageData data;

	ADPageDownloadCallback(ADPage page, AbsChannelAdRes.PageData data)
	{
		this.page = page;
		this.data = data;
	}

	@Override
	public void onBatchSuccess(int requestId, ResourceItem[] resources)
	{
		if(page.curPageData == data)
		{
			page.updatePageUI(data);
			page.selectItem(page.selectedId);
		}
	}

	@Override
	public void onBatchFail(int requestId, ResourceItem[] resources)
	{
	}

	@Override
	public void onBatchProgress(int requestId, ResourceItem[] resources, int progress)
	{
	}

	@Override
	public void onProgress(int requestId, ResourceItem resource, int progress)
	{
	}

	@Override
	public void onFail(int requestId, ResourceItem resource)
	{
	}

	@Override
	public void onSuccess(int requestId, ResourceItem resource)
	{
	}
}
