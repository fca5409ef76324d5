/*
 * Sends the signature text and starts the presenter request with a cancelable progress dialog.
 */
package com.velrivex.common.minepage;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 编辑签名页 - 保存点击
 */
class SignatureSaveListener implements View.OnClickListener {
    private final EditSignatureActivity activity;

    SignatureSaveListener(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String signature = activity.signatureInput.getText().toString();
        // The text goes into resultIntent under "STRING_VALUE" and also out as the "signature"
        // param. No length or blank check runs here, so an empty signature is sent too.
        activity.resultIntent.putExtra("STRING_VALUE", signature);
        activity.presenter.putParam("signature", signature);
        activity.presenter.loadMineInfo();
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setMessage("正在提交修改信息...");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
