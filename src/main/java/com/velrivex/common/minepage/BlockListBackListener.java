/*
 * Closes the block list page when its back button is tapped.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 拉黑列表 - 返回点击
 */
class BlockListBackListener implements View.OnClickListener {
    private final BlockListActivity activity;

    BlockListBackListener(BlockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
