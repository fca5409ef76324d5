/*
 * Turns a Weibo share outcome into result codes for the ShareManager listener.
 */
package cn.garmevio.share;

import cn.garmevio.blogcore.WeiboShare;

class SinaAuthCallback implements WeiboShare.ShareCallback {


    final ShareManager helper;

    final ShareManager.ShareCallback listener;

    SinaAuthCallback(ShareManager helper, ShareManager.ShareCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean isOk, int errCode) {
        // With isOk true, errCode -10086 and 2 both report 2, 1 reports 1, and 0 runs
        // deductCreditsIf before reporting 0. Any other code, for example 5, reaches the final
        // return and the listener hears nothing.
        if (isOk) {
            switch (errCode) {
                case -10086:
                    if (this.listener != null) {
                        this.listener.onResult(2);
                    }
                    return;

                case 0:
                    this.helper.deductCreditsIf(this.helper.context, this.helper.closeOnSuccess);
                    if (this.listener != null) {
                        this.listener.onResult(0);
                    }
                    return;

                case 1:
                    if (this.listener != null) {
                        this.listener.onResult(1);
                    }
                    return;

                case 2:
                    if (this.listener != null) {
                        this.listener.onResult(2);
                    }
                    return;
            }
            return;
        }

        // With isOk false, errCode is never read and the listener gets 2.
        if (this.listener != null) {
            this.listener.onResult(2);
        }
    }
}
