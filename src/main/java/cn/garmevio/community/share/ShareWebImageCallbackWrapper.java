/*
 * Receives the shareImageWithText result started by ShareWebImageWithNotifyHandler and reaches the
 * ShareManager through that handler's owner. It calls onShareFinished and then the listener if one
 * is set.
 */
package cn.garmevio.community.share;

import cn.garmevio.share.ShareManager.ShareCallback;

class ShareWebImageCallbackWrapper implements ShareCallback {
    final ShareWebImageWithNotifyHandler handler;

    ShareWebImageCallbackWrapper(ShareWebImageWithNotifyHandler webImageHandler) {

        handler = webImageHandler;
    }

    @Override
    public void onResult(Object result) {
        handler.owner.onShareFinished(result);
        if (handler.owner.listener != null) {
            handler.owner.listener.onShareResult(result);
        }
    }
}
