/*
 * Handles drag and swipe in the brush list. A swipe deletes the swiped group's local files,
 * refreshes the update count on the first item and fetches the recommendation ad again. A drag
 * start decides whether deleting is allowed. A move maps list positions onto the manager's order
 * array and saves the new order.
 */
package cn.garmevio.brush;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.ShapeResMgr;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

class DragListener implements AbsDragAdapter.DragListener
{
	final BrushPage page;
	DragListener(BrushPage page){this.page = page;}

	@Override
	public void onDragEnd(AbsDragAdapter.DragItemData item, int newPos)
	{

	}

	@Override
	public void onItemSwiped(AbsDragAdapter.DragItemData item, int type)
	{
		RecommendExAdapter.ItemInfo itemInfo = (RecommendExAdapter.ItemInfo)item;
		{
			//移除资源本地文件
			ThemeRes res = (ThemeRes)ShapeResMgr.getInstance().getRes(itemInfo.id);
			ThemeGroup group = new ThemeGroup();
			group.theme = res;
			group.resources = new ArrayList<>();
			// The loop starts at 1, so entry 0 of ids is not gathered as a brush resource.
			for(int i = 1; i < itemInfo.ids.length; i++)
			{
				group.resources.add(BgmResMgr.getInstance().getRes(itemInfo.ids[i]));
			}
			BgmResMgr.getInstance().deleteGroup(page.getContext(), group);

			((RecommendExAdapter.DownloadMoreItemInfo)page.listItems.get(0)).setNum(BgmResMgr.getInstance().getUpdateNum(page.getContext()));
			// Position 0 holds the download-more item, whose count was just reset.
			page.listAdapter.notifyItemChanged(0);
			//广告资料从新获取
			RecommendExAdapter.AdItemInfo ad = BrushRecommendHelper.getRecommendAdInfo(page.getContext());
			// -15 marks the recommendation item; if it is absent (pos below 0) or no ad comes
			// back, the list is left as it is.
			int pos = page.listAdapter.getIndexById(-15);
			if(ad != null && pos >= 0)
			{
				page.listItems.set(pos, ad);
				page.listAdapter.notifyItemChanged(pos);
			}
		}
	}

	@Override
	public void onItemDragStart(AbsDragAdapter.DragItemData item, int pos)
	{
		ArrayList list = (ArrayList)ShapeResMgr.getInstance().getBuiltinList(page.getContext(), null);
		// An id found in the built-in list turns deleting off for this drag; any other id allows
		// it.
		if(ResUtils.indexOfResId(list, item.id) >= 0)
		{
			page.resList.setCanDelete(false);
		}
		else
		{
			page.resList.setCanDelete(true);
		}
	}

	@Override
	public void onItemMoved(AbsDragAdapter.DragItemData item, int oldPos, int newPos)
	{
		// List positions and order-array positions differ, so each is looked up by item id; a list
		// move from 3 to 5 might, for example, become an order move from 1 to 4.
		AbsAdapter.ItemData item1 = (AbsAdapter.ItemData)page.listItems.get(oldPos);
		if(item1 != null)
		{
			oldPos = ResUtils.indexOfId(BgmResMgr.getInstance().getOrderArr(), item1.id);
		}
		AbsAdapter.ItemData item2 = (AbsAdapter.ItemData)page.listItems.get(newPos);
		if(item2 != null)
		{
			newPos = ResUtils.indexOfId(BgmResMgr.getInstance().getOrderArr(), item2.id);
		}
		// If either id is missing from the order array, nothing is moved or saved.
		if(oldPos >= 0 && newPos >= 0)
		{
			ResUtils.moveItem(BgmResMgr.getInstance().getOrderArr(), oldPos, newPos);
			BgmResMgr.getInstance().saveOrder();
		}
	}
}
