/*
 * Refreshes the page's resource list when a batch of makeup resources finishes loading and its
 * first item has m_type 2; single-item loads are ignored.
 */
package cn.garmevio.makeup;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class MakeupResListener implements ResourceManager.ResourceListener
{
	MakeupPage page;
	MakeupResListener(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void onResourceLoaded(int _type, int _id, ResourceItem _res)
	{
	}

	@Override
	public void onResourcesLoaded(int _type, int _id, ResourceItem[] _res)
	{
		if(_res != null && ((BaseRes)_res[0]).m_type == 2 && _type == ResType.MAKEUP.GetValue())
		{
			page.refreshResList();
		}
	}
}
