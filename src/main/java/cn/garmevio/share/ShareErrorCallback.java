/*
 * Share result handler for ShareManager. A non-zero result with a non-empty errMsg is shown as a
 * long toast, and a result of 0 runs deductCreditsIf. The raw result then goes to the listener if
 * one is set.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.FacebookShare;

class ShareErrorCallback implements FacebookShare.ShareCallback {

    final ShareManager helper;

    final ShareManager.ShareCallback listener;

    ShareErrorCallback(ShareManager helper, ShareManager.ShareCallback listener) {

        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResult(int result, String errMsg) {
        if (result != 0 && errMsg != null && errMsg.length() > 0) {
            Toast.makeText(this.helper.context, errMsg, Toast.LENGTH_LONG).show();
        }

        if (result == 0) {
            this.helper.deductCreditsIf(this.helper.context, this.helper.closeOnSuccess);
        }

        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
}
