/*
 * Relays each step of an item's size animation, with its animated fraction, to the adapter's scale
 * update.
 */
package cn.garmevio.camera3.beauty.recycler;

class ScaleForwarder implements ShapeItemView.ItemScaleListener {
    final ShapeExAdapter adapter;

    ScaleForwarder(ShapeExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScaleProgress(ShapeItemView view, float progress) {
        this.adapter.updateItemScale(view, progress);
    }
}
