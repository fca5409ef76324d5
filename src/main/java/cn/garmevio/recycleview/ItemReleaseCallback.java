/*
 * Per-frame animation hook that keeps asking the adapter to center the given item, ignoring the
 * animated fraction.
 */
package cn.garmevio.recycleview;

class ItemReleaseCallback implements BaseItemContainer.AnimationCallBack{
    final BaseExAdapter adapter;
    final BaseItem item;

    ItemReleaseCallback(BaseExAdapter adapter, BaseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(float f) {
        adapter.smoothScrollToCenter(item);
    }
}
