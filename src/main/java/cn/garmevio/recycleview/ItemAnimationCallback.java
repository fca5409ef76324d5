/*
 * Per-frame animation hook for an item in a container. When the adapter is expandable it keeps the
 * item centered; otherwise it scrolls toward the container's group view by the animated fraction.
 */
package cn.garmevio.recycleview;

class ItemAnimationCallback implements BaseItemContainer.AnimationCallBack {

    final BaseExAdapter adapter;
    final BaseItem item;
    final BaseItemContainer container;

    ItemAnimationCallback(BaseExAdapter adapter, BaseItem item, BaseItemContainer container) {
        this.adapter = adapter;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(float f) {
        // Checked on every frame, so changing expandable during an animation switches the scroll
        // target.
        if (adapter.expandable) {
            adapter.smoothScrollToCenter(item);
        } else {
            adapter.smoothScrollToView(container.groupView, f);
        }
    }

}
