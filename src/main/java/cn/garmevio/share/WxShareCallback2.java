/*
 * Listener registered by ShareManager.shareImage for one result. On code 0 it submits credits
 * through the manager, gated by closeOnSuccess, then forwards the code and unregisters itself.
 */
package cn.garmevio.share;

import my.zaldeZo.wxapi.WxResultDispatcher;

class WxShareCallback2 implements WxResultDispatcher.WxResultListener {
    final ShareManager manager;
    final ShareManager.ShareCallback callback;

    WxShareCallback2(ShareManager manager, ShareManager.ShareCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(int code) {
        // Only 0 counts as success here, but every other code still reaches the callback.
        if (code == 0) {
            this.manager.deductCreditsIf(this.manager.context, this.manager.closeOnSuccess);
        }
        if (this.callback != null) {
            this.callback.onResult(Integer.valueOf(code));
        }
        // Unregisters after the first result so later results are not delivered to this callback
        // too.
        WxResultDispatcher.removeListener(this);
    }
}
