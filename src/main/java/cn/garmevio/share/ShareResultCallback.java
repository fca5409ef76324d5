/*
 * Share result handler for ShareManager. A result of 0 triggers deductCreditsIf, and a non-zero
 * result with a non-empty errMsg shows that message as a long toast. The listener, if set, gets
 * the raw result in both cases.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.FacebookShare;

class ShareResultCallback implements FacebookShare.ShareCallback {


    final ShareManager helper;

    final ShareManager.ShareCallback listener;

    ShareResultCallback(ShareManager helper, ShareManager.ShareCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResult(int result, String errMsg) {
        if (result == 0) {
            this.helper.deductCreditsIf(this.helper.context, this.helper.closeOnSuccess);
        } else if (errMsg != null && errMsg.length() > 0) {
            Toast.makeText(this.helper.context, errMsg, Toast.LENGTH_LONG).show();
        }
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
}
