/*
 * Runnable that delivers a share link to the loader's callback: a non-empty link gives
 * onProgress(100) then onSuccess, a null or empty one gives onFailure.
 */
package com.elnenor.admasterlibs;

import cn.garmevio.callback.HandlerValue;

class ShareResultPoster implements Runnable {

    final ShareLinkTask owner;
    final String shareLink;

    ShareResultPoster(ShareLinkTask owner, String shareLink) {
        this.owner = owner;
        this.shareLink = shareLink;
    }

    @Override
    public void run() {
        // Reaches the loader through the task, then checks both the holder and its callback for
        // null.
        HandlerValue<AdResourceLoader.LoadCallback> cb = owner.owner.listener;
        if(cb != null) {
            AdResourceLoader.LoadCallback callback = cb.getValue();
            if(callback != null) {
                if(shareLink != null && shareLink.length() > 0) {
                    callback.onProgress(100);
                    callback.onSuccess(shareLink);
                }else {
                    callback.onFailure();
                }
            }
        }
    }
}
