/*
 * Reacts to the unlock flow for one download-more row. Once the resource is picked it unlocks the
 * item, refreshes the list and resumes the download. The other events show the dialog's progress
 * or open login.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.statistics.StatTracker;

class PurchaseCallback implements ResUnlockHelper.UnlockListener
{
	final DownloadMorePage page;
	final DownloadItem item;
	final View view;

	PurchaseCallback(DownloadMorePage page, DownloadItem item, View view)
	{
		this.page = page;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onItemPicked(BaseRes res)
	{
		StatTracker.trackResId(page.getContext(), 2131362447);

		if(item != null)
		{
			item.locked = false;
		}
		if(page.adapter != null)
		{
			page.adapter.notifyDataSetChanged();
		}
		//继续下载
		if(page.itemListener != null)
		{
			// Because locked is now false, onItemAction takes its download branch rather than
			// reopening the unlock dialog.
			page.itemListener.onItemAction(view, item, true);
		}
		Toast.makeText(page.getContext(), 2131822289, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete()
	{
		page.unlockDialog.setProgressVisible(true);
	}

	@Override
	public void onClose()
	{


	}

	@Override
	public void onRetry()
	{
		//未登录时打开登录
		page.site.goToLogin(page.getContext());
	}
}
