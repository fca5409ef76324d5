/*
 * Drag callback that ignores every event: all four methods have empty bodies, so it fits where a
 * drag listener is required but no reaction is wanted.
 */
package cn.garmevio.mosaic;

import cn.garmevio.recycleview.AbsDragAdapter;

class MosaicDragListenerAdapter implements AbsDragAdapter.DragListener {
	private final MosaicPage page;

	MosaicDragListenerAdapter(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onItemMoved(AbsDragAdapter.DragItemData curItem, int fromPos, int toPos) {

	}

	@Override
	public void onItemDragStart(AbsDragAdapter.DragItemData curItem, int position) {

	}

	@Override
	public void onItemSwiped(AbsDragAdapter.DragItemData data, int position) {

	}

	@Override
	public void onDragEnd(AbsDragAdapter.DragItemData data, int position) {

	}
}
