/*
 * Mirrors download callbacks for the download-more page onto the matching DownloadItem and, when
 * it is on screen, onto its row. Each callback finds the item whose resId equals the callback
 * index, updates its state and progress, and passes them to the BaseItem view tagged with the
 * item's viewTag. A finished download also submits a credits event and shows the all-done tip. A
 * failed one reopens the page's confirm dialog.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.resource.ResourceItem;

import my.zaldeZo.R;

class DownloadStatusListener implements ThemeMaterialHelper.ResLoadCallback
{
	final DownloadMorePage page;

	DownloadStatusListener(DownloadMorePage page)
	{
		this.page = page;
	}

	@Override
	public void onResourcesProgress(int index, ResourceItem[] res, int progress)
	{
		DownloadItem item = null;
		if(page.items != null)
		{
			// Linear scan where the first item with a matching resId wins; with no match the
			// callback changes nothing.
			for(int i = 0, cnt = page.items.size(); i < cnt; i++)
			{
				if(page.items.get(i).resId == index)
				{
					item = page.items.get(i);
					break;
				}
			}
		}
		if(item != null)
		{
			item.state = 202;
			item.progress = progress;
			// findViewWithTag only finds a row attached to the list, so an item that is off screen
			// has only its data updated.
			View view = page.listView.findViewWithTag(item.viewTag);
			if(view != null && view instanceof BaseItem)
			{
				((BaseItem) view).setDownloadBtnState(item.state, progress);
			}
		}
	}

	@Override
	public void onResourcesLoaded(int index, ResourceItem[] res)
	{
		DownloadItem item = null;
		if(page.items != null)
		{
			for(int i = 0, cnt = page.items.size(); i < cnt; i++)
			{
				if(page.items.get(i).resId == index)
				{
					item = page.items.get(i);
					break;
				}
			}
		}
		if(item != null)
		{
			item.state = 203;
			// After a finish, progress holds the number of loaded resources, for example 5 for a
			// five-element array.
			item.progress = res.length;
			String eventStr = "";
			// Each event name is a per-type prefix plus the item's first id, so ids must hold at
			// least one id for these types.
			switch(item.type)
			{
				case BRUSH:
				{
					eventStr = "beauty_camera12t" + item.ids[0];
					break;
				}
				case DECORATE:
				{
					eventStr = "beauty_camera02t" + item.ids[0];
					break;
				}
				case FRAME:
				case FRAME2:
				{
					eventStr = "beauty_camera03t" + item.ids[0];
					break;
				}
				case FILTER:
				{
					break;
				}
				case GLASS:
				{
					eventStr = "beauty_camera04t" + item.ids[0];
					break;
				}
				case MAKEUP_GROUP:
				{
					eventStr = "beauty_camera05t" + item.ids[0];
					break;
				}
				case MOSAIC:
				{
					eventStr = "beauty_camera06t" + item.ids[0];
					break;
				}
			}
			CreditsUtil.submitCreditsAsync(eventStr, page.getContext(), R.integer.积分_首次使用新素材);
			//全部下载 提示
			ThemeMaterialHelper.showAllDoneTip(page.getContext(), item.theme);
			View view = page.listView.findViewWithTag(item.viewTag);
			if(view != null && view instanceof BaseItem)
			{
				((BaseItem) view).setDownloadBtnState(item.state, item.progress);
			}
		}
	}

	@Override
	public void onResourcesFailed(int index, ResourceItem[] res)
	{
		DownloadItem item = null;
		if(page.items != null)
		{
			for(int i = 0, cnt = page.items.size(); i < cnt; i++)
			{
				if(page.items.get(i).resId == index)
				{
					item = page.items.get(i);
					break;
				}
			}
		}
		if(item != null)
		{
			// Partial progress gives 204, for example 3 of 5 loaded; no progress, or progress that
			// reaches the list size, gives 201.
			if(item.progress > 0 && item.progress < item.resList.size())
			{
				item.state = 204;
			}
			else
			{
				item.state = 201;
			}

			if(page.confirmDialog != null)
			{
				page.confirmDialog.show();
			}
			View view = page.listView.findViewWithTag(item.viewTag);
			if(view != null && view instanceof BaseItem)
			{
				((BaseItem) view).setDownloadBtnState(item.state, 0);
			}
		}
	}

	@Override
	public void onResourceLoaded(int index, ResourceItem res)
	{

	}

	@Override
	public void onResourceFailed(int index, ResourceItem res)
	{

	}
}
