/*
 * Rebuilds the brush list when a batch of loaded resources is of brush type and its first item has
 * m_type 2; single-resource loads are ignored. When the new list is longer, the adapter's selected
 * index is first moved forward by the number of added items. Then the list is replaced in both
 * page and adapter and redrawn.
 */
package cn.garmevio.brush;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

class BrushResListener implements ResourceManager.ResourceListener
{
	final BrushPage page;
	BrushResListener(BrushPage page){this.page = page;}

	@Override
	public void onResourcesLoaded(int type, int filterId, ResourceItem[] res)
	{
		if(res != null)
		{
			boolean update = false;
			if(((BaseRes)res[0]).m_type == 2)
			{
				if(type == ResType.BRUSH.GetValue())
				{
					update = true;
				}
			}
			if(update)
			{
				ArrayList<RecommendExAdapter.ItemInfo> re = BrushRecommendHelper.buildRecommendList(page.getContext());
				// With 10 old items and 13 new ones, the selected index moves forward by 3; a list
				// that shrinks or stays the same size leaves the index alone.
				if(re.size() > page.listItems.size())
				{
					page.listAdapter.offsetSelectedIndex(re.size() - page.listItems.size());
				}
				page.listItems = re;
				page.listAdapter.setItems(page.listItems);
				page.listAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResourceLoaded(int type, int filterId, ResourceItem res)
	{

	}
}
