/*
 * Adapts a TencentShareHelper result for ShareManager.shareLink. Code 1001 triggers the manager's
 * credit submission, gated by closeOnSuccess, and every code is then forwarded to the caller's
 * callback when one was given.
 */
package cn.garmevio.share;

import cn.garmevio.blogcore.TencentShareHelper;

class LinkShareCallback implements TencentShareHelper.ShareCallback {
    final ShareManager manager;
    final ShareManager.ShareCallback callback;

    LinkShareCallback(ShareManager manager, ShareManager.ShareCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(int code) {
        if (code == 1001) {
            this.manager.deductCreditsIf(this.manager.context, this.manager.closeOnSuccess);
        }
        if (this.callback != null) {
            // The code is boxed to Integer to match ShareCallback.onResult(Object), as the -1
            // failure reports are.
            this.callback.onResult(Integer.valueOf(code));
        }
    }
}
