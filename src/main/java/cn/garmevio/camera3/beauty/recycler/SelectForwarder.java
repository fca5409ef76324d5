/*
 * Turns a sub-item pick into the adapter's click callback and remembers the picked sub index for
 * reselection after expanding.
 */
package cn.garmevio.camera3.beauty.recycler;

class SelectForwarder implements ShapeItemView.ItemSelectListener {
    final ShapeExAdapter adapter;

    SelectForwarder(ShapeExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int position, int nodePos, ShapeExAdapter.ItemHolder holder) {
        this.adapter.selectedSub = nodePos;
        // The entry at position is cast to ItemData and passed on as ShapeItem, so it must be a
        // ShapeItem.
        ShapeExAdapter.ItemData data = (ShapeExAdapter.ItemData) this.adapter.items.get(position);
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onSubItemChanged(position, nodePos, holder.type, (ShapeExAdapter.ShapeItem) data);
        }
    }
}
