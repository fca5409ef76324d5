/*
 * Receives the shareImageWithText result started by ShareWebImageHandler and reaches the
 * ShareManager through that handler's owner. It calls onShareFinished and then the listener if one
 * is set.
 */
package cn.garmevio.community.share;

import cn.garmevio.share.ShareManager.ShareCallback;

class ShareGroupCallback implements ShareCallback {
    final ShareWebImageHandler handler;

    ShareGroupCallback(ShareWebImageHandler webImageHandler) {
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
