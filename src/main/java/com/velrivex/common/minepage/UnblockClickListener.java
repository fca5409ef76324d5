package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * TA页 - 拉黑点击
 */
class UnblockClickListener implements View.OnClickListener {
    private final TaActivity activity;
    private final BottomDialog dialog;

    UnblockClickListener(TaActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackClick(activity.context, R.string.个人空间_个人空间页面_点击拉黑);
        dialog.dismiss();
        // Logs a statistic, dismisses the menu, then calls presenter.setBlocked with false.
        // BlockUserClickListener passes true.
        activity.presenter.setBlocked(activity.userId, false);
    }
}
