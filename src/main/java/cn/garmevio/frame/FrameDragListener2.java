/*
 * Keeps Frame2ResMgr's saved order in step with drag moves in the page's flat frame list, and
 * turns off deleting on the delete bar once a drag starts.
 */
package cn.garmevio.frame;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.ResUtils;

class FrameDragListener2 implements AbsDragAdapter.DragListener
{
	final FramePage page;

	FrameDragListener2(FramePage page_)
	{
		page = page_;
	}

	@Override
	public void onItemDragStart(AbsDragAdapter.DragItemData item, int position)
	{
		page.mDeleteBar.setCanDelete(false);
	}

	@Override
	public void onItemSwiped(AbsDragAdapter.DragItemData item, int position)
	{

	}

	@Override
	public void onItemMoved(AbsDragAdapter.DragItemData item, int fromPosition, int toPosition)
	{
		//起始位置
		AbsAdapter.ItemData itemData = page.mFrame2List.get(fromPosition);
		// Adapter positions in mFrame2List are mapped to indices in the order list by item id,
		// because the two lists need not line up. A null item keeps the raw position.
		if(itemData != null)
		{
			fromPosition = ResUtils.getIndexById(Frame2ResMgr.getInstance().getOrderList(), itemData.id);
		}

		//终点位置
		itemData = page.mFrame2List.get(toPosition);
		if(itemData != null)
		{
			toPosition = ResUtils.getIndexById(Frame2ResMgr.getInstance().getOrderList(), itemData.id);
		}

		// The move is applied and saved only when both indices are non-negative.
		if(fromPosition >= 0 && toPosition >= 0)
		{
			ResUtils.moveItem(Frame2ResMgr.getInstance().getOrderList(), fromPosition, toPosition);
			Frame2ResMgr.getInstance().saveOrder();
		}
	}

	@Override
	public void onDragEnd(AbsDragAdapter.DragItemData item, int position)
	{

	}
}
