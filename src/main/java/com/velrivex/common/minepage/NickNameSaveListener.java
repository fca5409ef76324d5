/*
 * Checks a new nickname and sends it. The text must have at least 2 characters, at most the
 * maxLength set by NickNameTextWatcher, and must not be blank. Then the presenter request starts
 * and a cancelable progress dialog appears.
 */
package com.velrivex.common.minepage;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.velrivex.utils.DialogUtils;

/**
 * 编辑昵称页 - 保存点击
 */
class NickNameSaveListener implements View.OnClickListener {
    private final EditNickNameActivity activity;

    NickNameSaveListener(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String nickName = activity.nickNameEdit.getText().toString();
        // length() counts UTF-16 chars, so "a" is rejected and "ab" passes.
        if (nickName.length() < 2) {
            DialogUtils.showTips(activity.context, "昵称不能少于2个字", 0, 0);
            return;
        }
        // maxLength is 16 when the text has Chinese and 25 otherwise, as set by
        // NickNameTextWatcher.
        if (nickName.length() > activity.maxLength) {
            DialogUtils.showTips(activity.context, "昵称太长", 0, 0);
            return;
        }
        // Two spaces pass both length checks but trim to empty and are rejected here.
        if (TextUtils.isEmpty(nickName.trim())) {
            DialogUtils.showTips(activity.context, "昵称不能为空", 0, 0);
            return;
        }
        // Sends the nickname field.
        activity.presenter.putParam("nickname", nickName);
        // The nickname param put above goes out with this request. The dialog is shown after the
        // request starts.
        activity.presenter.loadMineInfo();
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setMessage("正在提交修改信息...");
        // Cancelable, so the user can dismiss the dialog with back while the request is pending.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
