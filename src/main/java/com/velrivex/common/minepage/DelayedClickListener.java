/*
 * Closes the TA page's bottom menu and shows the block dialog 200 ms later.
 */
package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

/**
 * TA页 - 延迟点击
 */
class DelayedClickListener implements View.OnClickListener {
    /**
     * Package-visible so DelayedRefreshTask can reach the activity.
     */
    final TaActivity activity;
    private final BottomDialog dialog;

    DelayedClickListener(TaActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The task is posted on the pull-refresh view and runs 200 ms after the menu is dismissed.
        activity.pullRefresh.postDelayed(new DelayedRefreshTask(this), 200);
    }
}
