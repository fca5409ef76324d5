/*
 * Sends the chosen sex as the "sex" param, starts the presenter request and shows a cancelable
 * progress dialog.
 */
package com.velrivex.common.minepage;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 编辑性别页 - 保存点击
 */
class SexSaveListener implements View.OnClickListener {
    private final EditSexActivity activity;

    SexSaveListener(EditSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isMale holds the last selection made with the two select listeners, or the value it
        // started with if neither was tapped.
        activity.presenter.putParam("sex", activity.isMale ? "男" : "女");
        activity.presenter.loadMineInfo();
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setMessage("正在提交修改信息...");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
