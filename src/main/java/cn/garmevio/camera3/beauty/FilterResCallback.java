/*
 * Reacts to the resource manager loading filter resources, and only while filtering is enabled on
 * the view. A batch of filter-type resources whose first element has m_type 2 reports each
 * FilterRes to a FilterListener as selected, under its own m_id. After that, the
 * "FilterFramePager" page, if found in the view pager, reloads its data and redraws. Loads of a
 * single resource are ignored.
 */
package cn.garmevio.camera3.beauty;

import android.view.View;

import cn.garmevio.camera3.beauty.data2.FilterListener;
import cn.garmevio.camera3.beauty.page.FilterFramePager;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class FilterResCallback implements ResourceManager.ResourceListener{
	final BeautySelectorView view;

	FilterResCallback(BeautySelectorView view) {
		this.view = view;
	}

	@Override
	public void onResourceLoaded(int type, int modular, ResourceItem resource)
	{

	}


	@Override
	public void onResourcesLoaded( int type, int modular, ResourceItem[] resources )
	{
		if(view.filterEnabled)
		{
			if( type == ResType.FILTER.GetValue() && resources!=null)
			{
				// The batch is judged by its first element alone, so the array must hold at least
				// one item and that item must be a BaseRes.
				if( ((BaseRes)resources[0]).m_type == 2 )
				{
					for( ResourceItem res : resources )
					{
						if(res instanceof FilterRes)
						{
							if(view.listener != null && view.listener instanceof FilterListener)
							{
								((FilterListener)view.listener).onFilterSelected((FilterRes)res, ((FilterRes)res).m_id);
							}
						}
					}
					if(view.viewPager != null)
					{
						final View v = view.viewPager.findViewWithTag("FilterFramePager");
						if(v instanceof FilterFramePager)
						{
							FilterFramePager pager = (FilterFramePager)v;
							// Data is refreshed before the view so the redraw shows the new filter
							// list.
							pager.updateFilterData();
							pager.updateFilterView();
						}
					}
				}
			}
		}
	}
}
