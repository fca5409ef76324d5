/*
 * Keeps the stored glass order in FontResMgr in step with drags in the page's bottom list, and
 * turns off deletion in that list when a drag starts.
 */
package cn.garmevio.filterPendant;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.ResUtils;

class BottomDragListener implements AbsDragAdapter.DragListener
{
    final FilterPendantPage page;

    BottomDragListener(FilterPendantPage owner)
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
		// Adapter positions are turned into order-list indices by item id, and a null item keeps
		// the raw position. Example: bottom position 2 holding id 7, with id 7 at order index 5,
		// gives start 5.
		AbsAdapter.ItemData startItem = (AbsAdapter.ItemData) page.bottomItems.get(start);
		if (startItem != null)
		{
			start = ResUtils.indexOfId(FontResMgr.getInstance().getOrderList(), startItem.id);
		}
		AbsAdapter.ItemData endItem = (AbsAdapter.ItemData) page.bottomItems.get(end);
		if (endItem != null)
		{
			end = ResUtils.indexOfId(FontResMgr.getInstance().getOrderList(), endItem.id);
		}
		// A negative index from either lookup skips the move, so the order is changed and saved
		// only when both ends were mapped.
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
		page.bottomListView.setCanDelete(false);
	}
}
