/*
 * Routes the collection page's back button through onBackPressed, so any back handling in the
 * activity applies.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 收藏页 - 返回点击
 */
class CollectionBackListener implements View.OnClickListener {
    private final CollectionActivity activity;

    CollectionBackListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
