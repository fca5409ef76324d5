/*
 * Drag/swipe callbacks for the frame theme list. Starting a drag allows deletion only when the
 * item is not in ShapeResMgr's local list. Moving converts adapter positions to positions in
 * ExResManager's order list by item id, then reorders and saves it. Swiping deletes the theme
 * group and refreshes the list's first item and its ad item.
 */
package cn.garmevio.frame;

import java.util.ArrayList;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.ShapeResMgr;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.widget.recycle.RecommendExAdapter;

class FrameDragListener implements AbsDragAdapter.DragListener {
    final FramePage page;

    FrameDragListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onDragEnd(AbsDragAdapter.DragItemData dragItemData, int index) {
    }

    @Override
    public void onItemDragStart(AbsDragAdapter.DragItemData dragItemData, int index) {
        // Items found in the local shape list cannot be deleted, so the delete target is disabled
        // for them.
        ArrayList list = (ArrayList) ShapeResMgr.getInstance().getLocalList(page.getContext(), null);
        int itemIndex = ResUtils.indexOfRes(list, dragItemData.id);
        if (itemIndex >= 0) {
            page.frameList.setCanDelete(false);
        } else {
            page.frameList.setCanDelete(true);
        }
    }

    @Override
    public void onItemMoved(AbsDragAdapter.DragItemData dragItemData, int index, int index2) {
        //移动位置
        AbsAdapter.ItemData fromItem = (AbsAdapter.ItemData) page.itemList.get(index);
        // If an adapter slot is null, its adapter position is used unchanged as the order index.
        if (fromItem != null) {
            index = ResUtils.getOrderIndex(ExResManager.getInstance().getOrderList(), fromItem.id);
        }
        AbsAdapter.ItemData toItem = (AbsAdapter.ItemData) page.itemList.get(index2);
        if (toItem != null) {
            index2 = ResUtils.getOrderIndex(ExResManager.getInstance().getOrderList(), toItem.id);
        }

        // Ids missing from the order list give a negative index, and the move is then skipped
        // without saving.
        if (index >= 0 && index2 >= 0) {
            ResUtils.moveOrder(ExResManager.getInstance().getOrderList(), index, index2);

            ExResManager.getInstance().saveOrder();
        }
    }

    @Override
    public void onItemSwiped(AbsDragAdapter.DragItemData dragItemData, int index) {
        RecommendExAdapter.ItemInfo itemInfo = (RecommendExAdapter.ItemInfo) dragItemData;
        ThemeRes themeRes = (ThemeRes) ShapeResMgr.getInstance().getRes(itemInfo.id);
        ThemeGroup group = new ThemeGroup();
        group.theme = themeRes;
        group.resources = new ArrayList<>();
        // Starts at 1, so groupIds[0] is not added to the group's resources.
        for (int i = 1; i < itemInfo.groupIds.length; i++) {
            group.resources.add(ExResManager.getInstance().getRes(itemInfo.groupIds[i]));
        }
        ExResManager.getInstance().deleteGroup(page.getContext(), group);

        //更新首项
        ((RecommendExAdapter.ThemeListItem) page.itemList.get(0)).setIds(ExResManager.getInstance().getCustomIds());
        page.listAdapter.notifyItemChanged(0);
        //更新广告项
        RecommendExAdapter.AdItem adItem = FrameDataBuilder.getAdvRecommendEx(page.getContext());

        // The ad item is found by id -15 and only replaced when both it and a fresh ad item exist.
        int ifIndex = page.listAdapter.findIndexById(-15);
        if (adItem != null && ifIndex >= 0) {
            page.itemList.set(ifIndex, adItem);
            page.listAdapter.notifyItemChanged(ifIndex);
        }
    }
}
