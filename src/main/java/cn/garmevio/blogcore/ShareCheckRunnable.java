/*
 * Runs on the Handler's thread after the share request. It reports true to the owner's callback
 * only for a non-null result with HTTP status 200, and false otherwise.
 */
package cn.garmevio.blogcore;

import cn.garmevio.tianutils.HttpRequester;

class ShareCheckRunnable implements Runnable {
    final ShareRequestRunnable owner;
    final HttpRequester.HttpResult result;

    ShareCheckRunnable(ShareRequestRunnable owner, HttpRequester.HttpResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if(result == null || result.statusCode != 200)
        {
            owner.callback.onResult(false);
            return;
        }
        owner.callback.onResult(true);
    }
}
