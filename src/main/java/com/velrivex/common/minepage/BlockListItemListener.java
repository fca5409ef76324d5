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
    public void onItemKeywordSelected(int position, String keyword) {
        // The keyword is passed to presenter.a as it stands, and position is ignored.
        activity.presenter.a(keyword);
    }
}
