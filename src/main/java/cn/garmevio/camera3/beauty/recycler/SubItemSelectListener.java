/*
 * Forwards a sub-list pick to the owning item view's select listener, adding the item's position,
 * which the view keeps as an Integer tag.
 */
package cn.garmevio.camera3.beauty.recycler;

class SubItemSelectListener implements ShapeSubAdapter.SubItemClickListener {
    final ShapeItemView view;

    SubItemSelectListener(ShapeItemView view) {
        this.view = view;
    }

    @Override
    public void onSubItemSelected(int i, ShapeExAdapter.ItemHolder itemHolder) {
        if (this.view.selectListener != null) {
            Integer pos = (Integer) this.view.getTag();
            this.view.selectListener.onItemSelected(pos, i, itemHolder);
        }
    }
}
