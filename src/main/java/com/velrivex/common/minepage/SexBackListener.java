/*
 * Routes the sex editing page's back button through onBackPressed.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 编辑性别页 - 返回点击
 */
class SexBackListener implements View.OnClickListener {
    private final EditSexActivity activity;

    SexBackListener(EditSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
