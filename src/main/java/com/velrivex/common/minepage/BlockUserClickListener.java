package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

/**
 * TA页 - 底部菜单项点击
 */
class BlockUserClickListener implements View.OnClickListener {
    private final TaActivity activity;
    private final BottomDialog dialog;

    BlockUserClickListener(TaActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the menu before calling presenter.setBlocked with true. UnblockClickListener makes the
        // same call with false.
        dialog.dismiss();
        activity.presenter.setBlocked(activity.userId, true);
    }
}
