/*
 * Same lifecycle handling as ItemStateCallback for items without a remembered sub-item: it passes
 * false as the first expand-state argument and selects nothing at the end.
 */
package cn.garmevio.camera3.beauty.recycler;

class ItemStateCallbackLite implements ShapeItemView.ItemStateListener {
    final ShapeExAdapter adapter;

    ItemStateCallbackLite(ShapeExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onExpandStart(ShapeItemView view) {
        // Scrolling is enabled while animating even when lockScroll is set; only the custom layout
        // manager can toggle it.
        if (adapter.recyclerView.getLayoutManager() instanceof ShapeExAdapterConfig.MLinearLayoutManager) {
            ((ShapeExAdapterConfig.MLinearLayoutManager) adapter.recyclerView.getLayoutManager()).setScrollEnabled(true);
        }
        if (adapter.expandListener != null) {
            adapter.expandListener.onAnimationStateChanged(true);
            adapter.expandListener.onExpandStateChanged(false, true);
        }
    }

    @Override
    public void onExpandEnd(ShapeItemView view) {
        view.setChangeSubFrCB(null);
        // The change callback is cleared and scrolling restored to the opposite of lockScroll, as
        // in the full callback's end step.
        if (adapter.recyclerView.getLayoutManager() instanceof ShapeExAdapterConfig.MLinearLayoutManager) {
            ((ShapeExAdapterConfig.MLinearLayoutManager) adapter.recyclerView.getLayoutManager()).setScrollEnabled(!adapter.lockScroll);
        }
        if (adapter.expandListener != null) {
            adapter.expandListener.onAnimationStateChanged(false);
            adapter.expandListener.onExpandStateChanged(false, false);
        }
    }
}
