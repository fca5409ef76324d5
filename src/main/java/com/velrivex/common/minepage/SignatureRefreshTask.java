/*
 * Runnable that opens the soft keyboard on the signature input when it runs.
 */
package com.velrivex.common.minepage;

import com.velrivex.utils.CommonUtils;

/**
 * 编辑签名页 - 延迟弹出输入法
 */
class SignatureRefreshTask implements Runnable {
    private final EditSignatureActivity activity;

    SignatureRefreshTask(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.showSoftInput(activity.signatureInput);
    }
}
