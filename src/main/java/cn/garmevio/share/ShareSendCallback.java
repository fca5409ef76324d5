/*
 * Maps a Tencent share result to SendCallback codes for ShareSendUtil.
 */
package cn.garmevio.share;

import android.content.Context;

import cn.garmevio.blogcore.TencentShareHelper;

import my.zaldeZo.R;

class ShareSendCallback implements TencentShareHelper.ShareCallback {


    final Context context;

    final ShareSendUtil.SendCallback listener;

    final ShareSendUtil util;

    ShareSendCallback(ShareSendUtil util, Context context, ShareSendUtil.SendCallback listener) {
        this.util = util;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int result) {
        // 1001 reports 1 with no toast; 1002 shows the cancelled toast and reports 3; any other
        // value shows the failure toast and reports 2.
        if (result == 1001) {
            // Unlike ShareManager's callbacks, credits here go through the static deductCredits,
            // which takes only the context.
            ShareManager.deductCredits(this.context);
            if (this.listener != null) {
                this.listener.onResult(1);
            }
        } else if (result == 1002) {
            this.util.showToastRes(this.context, R.string.share_cancelled, true);
            if (this.listener != null) {
                this.listener.onResult(3);
            }
        } else {
            this.util.showToastRes(this.context, R.string.share_failed, true);
            if (this.listener != null) {
                this.listener.onResult(2);
            }
        }
    }
}
