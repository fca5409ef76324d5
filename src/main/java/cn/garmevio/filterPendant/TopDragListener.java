/*
 * Mirror of BottomDragListener for the top list: drags there reorder the same FontResMgr order
 * list and save it, and deletion is turned off when a drag starts.
 */
package cn.garmevio.filterPendant;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.ResUtils;

class TopDragListener implements AbsDragAdapter.DragListener
{
    final FilterPendantPage page;

    TopDragListener(FilterPendantPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onItemSwiped(AbsDragAdapter.DragItemData item, int position)
	{
	}

	@Override
	public void onItemMoved(AbsDragAdapter.DragItemData item, int start, int end)
	{
		// Positions come from topItems and are mapped to order-list indices by id; a null item
		// leaves the adapter position in use.
		AbsAdapter.ItemData startItem = (AbsAdapter.ItemData) page.topItems.get(start);
		if (startItem != null)
		{
			start = ResUtils.indexOfId(FontResMgr.getInstance().getOrderList(), startItem.id);
		}
		AbsAdapter.ItemData endItem = (AbsAdapter.ItemData) page.topItems.get(end);
		if (endItem != null)
		{
			end = ResUtils.indexOfId(FontResMgr.getInstance().getOrderList(), endItem.id);
		}
		// Both ends must map to a non-negative index, or nothing moves and nothing is saved.
		if (start >= 0 && end >= 0)
		{
			ResUtils.moveItem(FontResMgr.getInstance().getOrderList(), start, end);
			FontResMgr.getInstance().saveOrder();
		}
	}

	@Override
	public void onDragEnd(AbsDragAdapter.DragItemData item, int position)
	{
	}

	@Override
	public void onItemDragStart(AbsDragAdapter.DragItemData item, int position)
	{
		page.topListView.setCanDelete(false);
	}
}
