/*
 * Handles taps in the shape adapter. Choosing a top item or a sub item updates the pager's left
 * and right buttons and its seek bar, and each event is passed on to the pager's ShapeListener if
 * it has one.
 */
package cn.garmevio.camera3.beauty.page;

import cn.garmevio.camera3.beauty.data2.ShapeListener;
import cn.garmevio.camera3.beauty.data.BeautyValueUtils;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.recycleview.AbsAdapter;

class ShapeItemListener implements ShapeExAdapter.ItemClickListener {
    final ShapeFramePager pager;

    ShapeItemListener(ShapeFramePager pager) {
        this.pager = pager;
    }


    @Override
    public void onItemClick(AbsAdapter.ItemData item, int position) {
        if (item != null && item instanceof ShapeExAdapter.ShapeItem) {
            // Item id 16 disables the left button and enables the right one, the reverse of what a
            // sub item change does.
            if (item.id == 16) {
                this.pager.setLeftButtonEnable(false);
                this.pager.setRightButtonEnable(true);
            }

            if (pager.listener instanceof ShapeListener) {
                ShapeExAdapter.ShapeItem shapeItem = (ShapeExAdapter.ShapeItem) item;
                ((ShapeListener) pager.listener).onShapeSelected(shapeItem, shapeItem.shapeInfo.getData());
            }
        }
    }


    @Override
    public void onSubItemChanged(int group, int position, int value, ShapeExAdapter.ShapeItem shapeItem) {
        // A null item or a position of -1 stops here, so no button or seek bar changes.
        if (shapeItem == null || position == -1) return;

        pager.setRightButtonEnable(false);
        pager.setLeftButtonEnable(true);

        // The strength is cut to an int for the seek bar, so 21.5 becomes 21. The strength type is
        // chosen from the same value.
        int process = (int) shapeItem.getStrength(value);
        int type = BeautyValueUtils.getStrengthType(value);
        pager.updateSeekBar(type, value, process);
    }

    @Override
    public void onSubItemClick(int group, int position, ShapeExAdapter.ShapeItem shapeItem) {
        // A position of -1 skips the seek bar update, but onShapeRemoved is still sent with index
        // -1.
        if (position > -1) {
            int adjustment = shapeItem.subItems.get(position).type;
            onSubItemChanged(group, position, adjustment, shapeItem);
        }

        if (pager.listener instanceof ShapeListener) {
            ((ShapeListener) pager.listener).onShapeRemoved(-1, shapeItem, shapeItem.shapeInfo.getData());
        }
    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData item, int position) {

    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData item, int position) {

    }


}
