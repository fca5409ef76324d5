/*
 * Receives the shareToSina result started by ShareTextImageHandler and passes it only to the
 * owning ShareManager's onShareFinished; the listener is not called.
 */
package cn.garmevio.community.share;

import cn.garmevio.share.ShareManager.ShareCallback;

class ShareTextCallbackWrapper implements ShareCallback {
    final ShareTextImageHandler handler;

    ShareTextCallbackWrapper(ShareTextImageHandler textImageHandler) {
        handler = textImageHandler;
    }

    @Override
    public void onResult(Object result) {
        handler.owner.onShareFinished(result);
    }
}
