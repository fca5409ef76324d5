package com.velrivex.common.minepage;

/**
 * 拉黑列表 - 项点击监听
 */
class BlockListItemListener implements com.velrivex.common.minepage.adapter.BlockListAdapter.OnItemClickListener {
    private final BlockListActivity activity;

    BlockListItemListener(BlockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String keyword) {
        // The keyword is passed to presenter.blockUser as it stands, and position is ignored.
        activity.presenter.blockUser(keyword);
    }
}
