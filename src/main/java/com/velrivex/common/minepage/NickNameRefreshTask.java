/*
 * Runnable that opens the soft keyboard on the nickname field when it runs.
 */
package com.velrivex.common.minepage;

import com.velrivex.utils.CommonUtils;

/**
 * 编辑昵称页 - 延迟弹出输入法
 */
class NickNameRefreshTask implements Runnable {
    private final EditNickNameActivity activity;

    NickNameRefreshTask(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.showSoftInput(activity.nickNameEdit);
    }
}
