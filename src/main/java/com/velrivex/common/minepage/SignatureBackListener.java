/*
 * Routes the signature page's back button through onBackPressed.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 编辑签名页 - 返回点击
 */
class SignatureBackListener implements View.OnClickListener {
    private final EditSignatureActivity activity;

    SignatureBackListener(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
