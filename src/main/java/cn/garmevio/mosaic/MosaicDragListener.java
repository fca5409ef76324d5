/*
 * Keeps the saved material order in step with drag reordering in the page's list, and turns off
 * deletion in the list view when a drag starts.
 */
package cn.garmevio.mosaic;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.ResUtils;

class MosaicDragListener implements AbsDragAdapter.DragListener {
	private final MosaicPage page;

	MosaicDragListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onItemMoved(AbsDragAdapter.DragItemData curItem, int fromPos, int toPos) {
		AbsAdapter.ItemData prev = page.itemList.get(fromPos);
		int prevPos = fromPos;
		if(prev != null)
		{
			// List positions can differ from order-array indexes, so the item's id is looked up; a
			// null item falls back to its list position.
			prevPos = ResUtils.indexOf(FrameResMgr.getInstance().getOrderArr(), prev.id);
		}
		prev = page.itemList.get(toPos);
		int newPos = toPos;
		if(prev != null)
		{
			newPos = ResUtils.indexOf(FrameResMgr.getInstance().getOrderArr(), prev.id);
		}
		// A negative index means the id is not in the order array, and then nothing is moved or
		// saved.
		if(prevPos >= 0 && newPos >= 0)
		{
			ResUtils.move(FrameResMgr.getInstance().getOrderArr(), prevPos, newPos);
			FrameResMgr.getInstance().saveOrderArr();
		}
	}

	@Override
	public void onItemDragStart(AbsDragAdapter.DragItemData vh, int position) {
		page.listView.setCanDelete(false);
	}

	@Override
	public void onItemSwiped(AbsDragAdapter.DragItemData data, int position) {

	}

	@Override
	public void onDragEnd(AbsDragAdapter.DragItemData data, int position) {

	}
}
