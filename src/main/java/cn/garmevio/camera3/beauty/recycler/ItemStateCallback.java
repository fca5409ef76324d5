/*
 * Adapter-side reactions to a full item's expand animation: list scrolling is unlocked while it
 * runs, then restored when it ends, and the remembered sub-item is selected again.
 */
package cn.garmevio.camera3.beauty.recycler;

class ItemStateCallback implements ShapeItemView.ItemStateListener {
    final ShapeExAdapter adapter;

    ItemStateCallback(ShapeExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onExpandStart(ShapeItemView view) {
        // Scrolling is forced on for the animation whatever lockScroll says, and only the custom
        // layout manager can switch it.
        if (adapter.recyclerView.getLayoutManager() instanceof ShapeExAdapterConfig.MLinearLayoutManager) {
            ((ShapeExAdapterConfig.MLinearLayoutManager) adapter.recyclerView.getLayoutManager()).setScrollEnabled(true);
        }
        if (adapter.expandListener != null) {
            adapter.expandListener.onAnimationStateChanged(true);
            adapter.expandListener.onExpandStateChanged(true, true);
        }
    }

    @Override
    public void onExpandEnd(ShapeItemView view) {
        view.setChangeSubFrCB(null);
        // At the end, scrolling goes back to what lockScroll asks for.
        if (adapter.recyclerView.getLayoutManager() instanceof ShapeExAdapterConfig.MLinearLayoutManager) {
            ((ShapeExAdapterConfig.MLinearLayoutManager) adapter.recyclerView.getLayoutManager()).setScrollEnabled(!adapter.lockScroll);
        }
        if (adapter.expandListener != null) {
            adapter.expandListener.onAnimationStateChanged(false);
            adapter.expandListener.onExpandStateChanged(true, false);
        }
        // selectedSub, set by SelectForwarder, is -1 when nothing is remembered; otherwise the
        // item's sub-list selects that index again.
        if (adapter.selectedSub != -1 && view.subAdapter != null) {
            view.subAdapter.selectItem(adapter.selectedSub);
        }
    }
}
