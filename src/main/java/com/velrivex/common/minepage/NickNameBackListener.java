/*
 * Routes the nickname page's back button through onBackPressed.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 编辑昵称页 - 返回点击
 */
class NickNameBackListener implements View.OnClickListener {
    private final EditNickNameActivity activity;

    NickNameBackListener(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
