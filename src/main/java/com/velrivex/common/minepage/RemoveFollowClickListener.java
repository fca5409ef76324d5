package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

/**
 * TA页 - 底部菜单项点击
 */
class RemoveFollowClickListener implements View.OnClickListener {
    private final TaActivity activity;
    private final BottomDialog dialog;

    RemoveFollowClickListener(TaActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The menu closes before presenter.removeFan runs for the viewed user. No statistic is logged.
        activity.presenter.removeFan(activity.userId);
    }
}
