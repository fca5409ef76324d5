/*
 * Refreshes the page's filter list when a batch of filter resources finishes loading. It rebuilds
 * the items. If the new list is longer, it shifts the adapter's selected position by the number of
 * added items. It then installs the list in the adapter, notifies it, and rebuilds the
 * color-filter index map.
 */
package cn.garmevio.filterBeautify.site;

import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

import java.util.ArrayList;

class FilterResDownloadListener implements ResourceManager.ResourceListener
{
	final FilterBeautifyPageV3 page;


	FilterResDownloadListener(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}


	@Override
	public void onResourcesLoaded(int type, int url, ResourceItem[] resources)
	{
		if(resources == null)
		{
			return;
		}

		// Only filter-type batches whose first item has m_type 2 are handled; every other load is
		// ignored.
		if(type == ResType.FILTER.GetValue() && ((BaseRes)resources[0]).m_type == 2)
		{
			if(page.filterAdapter == null)
			{
				return;
			}

			ArrayList<FilterAdapter.ItemInfo> items = FilterListBuilder.buildFilterItems(page.getContext(), false);

			if(page.filterItems != null && items.size() > page.filterItems.size())
			{
				int oldPos = page.filterAdapter.getSelectedPosition();
				// For example, 20 old items and 23 new ones shift the selection by 3.
				int shiftNum = items.size() - page.filterItems.size();
				page.filterAdapter.shiftPositions(shiftNum);

				int newPos = page.filterAdapter.getSelectedPosition();
				if(newPos < items.size() && newPos >= 0)
				{
					FilterAdapter.ItemInfo item = items.get(newPos);
					// recommended or local entries keep the previous selection
					if(item != null && (item instanceof FilterAdapter.RecommendInfo || item.ids[0] == -15))
					{
						// Shifting by oldPos - newPos moves the selection back to oldPos, undoing
						// the earlier shift.
						page.filterAdapter.shiftPositions(oldPos - newPos);
					}
				}
			}

			page.filterItems = items;
			page.filterAdapter.setItems(page.filterItems);
			page.filterAdapter.notifyDataSetChanged();

			if(page.colorFilterHelper != null)
			{
				page.colorFilterHelper.buildIndexMap(items);
			}
		}
	}


	@Override
	public void onResourceLoaded(int type, int url, ResourceItem resource) {}
}
