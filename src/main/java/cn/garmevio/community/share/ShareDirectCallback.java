/*
 * Receives the result of shareToSina from shareTextWithImage with share type 2 and passes it only
 * to ShareManager.onShareFinished, not to the listener.
 */
package cn.garmevio.community.share;

import cn.garmevio.share.ShareManager.ShareCallback;

class ShareDirectCallback implements ShareCallback {
    final ShareManager owner;
    ShareDirectCallback(ShareManager shareManager) {
        owner = shareManager;
    }

    @Override
    public void onResult(Object result) {
        owner.onShareFinished(result);
    }
}
