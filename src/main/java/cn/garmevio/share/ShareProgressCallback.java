/*
 * Closes a progress dialog when a share result arrives and reports the outcome. errCode 0 shows
 * the success toast and gives the listener 1; any other code shows the failure toast and gives 2.
 */
package cn.garmevio.share;

import android.app.ProgressDialog;
import android.content.Context;

import cn.garmevio.blogcore.FacebookShare;

import my.zaldeZo.R;

class ShareProgressCallback implements FacebookShare.ShareCallback {


    final Context context;

    final ProgressDialog dialog;

    final ShareSendUtil.SendCallback listener;

    final ShareSendUtil util;

    ShareProgressCallback(ShareSendUtil util, ProgressDialog dialog, Context context, ShareSendUtil.SendCallback listener) {
        this.util = util;
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int errCode, String errMsg) {
        // All of this depends on the dialog still showing. A result that arrives after the dialog
        // was closed, or a second result, produces no toast and no listener call.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
            if (errCode == 0) {
                this.util.showToastRes(this.context, R.string.share_succeeded, true);
                if (this.listener != null) {
                    this.listener.onResult(1);
                }
            } else {
                this.util.showToastRes(this.context, R.string.share_failed, true);
                if (this.listener != null) {
                    this.listener.onResult(2);
                }
            }
        }
    }
}
