/*
 * Opens the TA page for a block list row by passing the row's keyword to TaActivity.launch;
 * position is ignored.
 */
package com.velrivex.common.minepage;

/**
 * 拉黑列表 - 项操作监听
 */
class BlockListItemActionListener implements com.velrivex.common.minepage.adapter.BlockListAdapter.OnItemActionListener {
    private final BlockListActivity activity;

    BlockListItemActionListener(BlockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int position, String keyword) {
        TaActivity.launch(activity.context, keyword);
    }
}
