/*
 * Per-frame animation hook for an item container: it asks the adapter to scroll to the container's
 * group view, passing the animation's completed fraction from 0 to 1.
 */
package cn.garmevio.recycleview;

class ContainerAnimationCallback implements BaseItemContainer.AnimationCallBack {

    final BaseExAdapter adapter;
    final BaseItemContainer container;

    ContainerAnimationCallback(BaseExAdapter adapter, BaseItemContainer container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(float f) {
        adapter.smoothScrollToView(container.groupView, f);
    }
}
