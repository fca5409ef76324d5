/*
 * Handles the confirm button of the unfollow bottom sheet. It closes the dialog, then asks the
 * presenter to unfollow the user of the row the sheet was opened for.
 */
package com.velrivex.common.news.fans;

import android.view.View;

import com.velrivex.common.bean.news.FansBean;
import com.velrivex.ctrls.BottomDialog;

class UnfollowConfirmListener implements View.OnClickListener {
    final FansActivity activity;
    final BottomDialog dialog;
    final FansBean bean;
    UnfollowConfirmListener(FansActivity activity, BottomDialog dialog, FansBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.presenter.unfollow(bean.getUser_id());
    }
}
