/*
 * Download listener for one gray glass item started by PendantItemClickListener; it sets that
 * item's style in grayGlassAdapter on failure or success.
 */
package cn.garmevio.filterPendant;

import android.widget.Toast;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendAdapter;

import my.zaldeZo.R;

class GlassDownloadCallback implements ResourceManager.LoadListener
{
    final PendantItemClickListener owner;

    GlassDownloadCallback(PendantItemClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFail(int resType, ResourceItem res)
	{
		Toast.makeText(owner.page.getContext(), owner.page.getResources().getString(R.string.download_fail_tip), Toast.LENGTH_SHORT).show();
		if (owner.page.grayGlassAdapter != null)
		{
			// Back to NEED_DOWNLOAD, the style on which PendantItemClickListener starts a fresh
			// download on the next click unless the item is locked and flagged.
			owner.page.grayGlassAdapter.setItemStyle(((BaseRes) res).m_id, RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD);
		}
	}

	@Override
	public void onSuccess(int resType, ResourceItem res)
	{
		if(owner.page.grayGlassAdapter != null)
		{
			owner.page.grayGlassAdapter.setItemStyle(((BaseRes)res).m_id, RecommendAdapter.ItemInfo.Style.NEW);
			// Unlike the colour callback, this selects the item on every success without comparing
			// clickedGlassId.
			owner.page.grayGlassAdapter.selectById(((BaseRes) res).m_id);
		}
	}

	@Override
	public void onProgress(int resType, ResourceItem res, int progress)
	{

	}
}
