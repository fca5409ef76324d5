/*
 * Receives the SDK result of shareImageToTimeline with share type 2, where shareImage is called
 * with true, and passes it to ShareManager.onShareFinished and then to the listener when present.
 */
package cn.garmevio.community.share;

import cn.garmevio.share.ShareManager.ShareCallback;

class ShareBitmapNotifyCallback implements ShareCallback {
    final ShareManager owner;
    ShareBitmapNotifyCallback(ShareManager shareManager) {
        owner = shareManager;
    }

    @Override
    public void onResult(Object result) {
        owner.onShareFinished(result);
        if (owner.listener != null) {
            owner.listener.onShareResult(result);
        }
    }
}
