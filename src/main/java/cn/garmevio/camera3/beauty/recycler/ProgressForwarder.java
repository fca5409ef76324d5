/*
 * Relays each step of an item's size animation to the adapter so it lays that item out again;
 * progress is ignored.
 */
package cn.garmevio.camera3.beauty.recycler;

class ProgressForwarder implements ShapeItemView.ItemScaleListener {
    final ShapeExAdapter adapter;

    ProgressForwarder(ShapeExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScaleProgress(ShapeItemView view, float progress) {
        this.adapter.updateItemLayout(view);
    }
}
