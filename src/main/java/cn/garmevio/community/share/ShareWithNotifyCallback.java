/*
 * Receives the shareWithMedia result from shareWebPage with share type 1 and passes it to
 * ShareManager.onShareFinished, then to the listener when one is set.
 */
package cn.garmevio.community.share;

import cn.garmevio.share.ShareManager.ShareCallback;

class ShareWithNotifyCallback implements ShareCallback {
    final ShareManager owner;
    ShareWithNotifyCallback(ShareManager shareManager) {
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
