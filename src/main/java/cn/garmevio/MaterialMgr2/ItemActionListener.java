/*
 * Handles actions on download-more rows. A tap shows the unlock dialog or starts the download, and
 * a detail request opens a page through the site with the row's type and a resource id.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

class ItemActionListener implements BaseItem.ItemCallback
{
	final DownloadMorePage page;

	ItemActionListener(DownloadMorePage page)
	{
		this.page = page;
	}

	@Override
	public void onItemAction(View v, DownloadItem item, boolean selected)
	{
		// The unlock dialog opens only when the item is locked and the per-theme flag is set;
		// otherwise the lock is cleared, a stat is reported and the download starts.
		if(item.locked && PreferenceUtils.checkFlag(page.getContext(), (Object) ("theme_unlock_id_" + item.theme.m_id)))
		{
			page.showUnlockDialog(v, item);
		}
		else
		{
			item.locked = false;
			if(item != null)
			{
				ThemeMaterialHelper.reportDownloadStat(item.type, item.theme);
			}
			page.startDownload(v, item);
		}
	}

	@Override
	public void onItemProgress(DownloadItem item, int position)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("download_more_type", item.type);
		int id = -1;
		if(item.type == ResType.DECORATE)
		{
			id = item.theme.m_id;
		}
		else
		{
			// A position out of range keeps the id at -1, for example position 2 when resList has
			// two entries.
			if(position >= 0 && position < item.resList.size())
			{
				id = item.resList.get(position).m_id;
			}
		}
		params.put("download_more_id", id);
		page.site.openPage(page.getContext(), params);
	}

	@Override
	public void onItemSelected(DownloadItem item)
	{

	}
}
