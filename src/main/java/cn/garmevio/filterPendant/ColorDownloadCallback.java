/*
 * Download listener for one colour glass item: it updates that item's style in the page's
 * colorGlassAdapter when the load fails or succeeds, reaching the page through the
 * FilterItemClickListener that created it. Progress is ignored.
 */
package cn.garmevio.filterPendant;

import android.widget.Toast;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendAdapter;

import my.zaldeZo.R;

class ColorDownloadCallback implements ResourceManager.LoadListener
{
    final FilterItemClickListener owner;

    ColorDownloadCallback(FilterItemClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFail(int resType, ResourceItem res)
	{
		Toast.makeText(owner.page.getContext(), owner.page.getResources().getString(R.string.download_fail_tip), Toast.LENGTH_SHORT).show();
		if (owner.page.colorGlassAdapter != null)
		{
			// The res argument must be a BaseRes for this cast; the adapter check keeps a missing
			// adapter from stopping the toast.
			owner.page.colorGlassAdapter.setItemStyle(((BaseRes) res).m_id, RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD);
		}
	}

	@Override
	public void onSuccess(int resType, ResourceItem res)
	{
		if(owner.page.colorGlassAdapter != null)
		{
			owner.page.colorGlassAdapter.setItemStyle(((BaseRes)res).m_id, RecommendAdapter.ItemInfo.Style.NEW);
			// Selects the item only if clickedGlassId still equals this resource's id, so a
			// download that ends after another item was clicked only changes the style.
			if(owner.page.clickedGlassId == ((BaseRes) res).m_id)
			{
				owner.page.colorGlassAdapter.selectById(((BaseRes) res).m_id);
			}
		}
	}

	@Override
	public void onProgress(int resType, ResourceItem res, int progress)
	{
	}
}
