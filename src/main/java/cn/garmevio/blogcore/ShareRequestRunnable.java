/*
 * Runs the share HTTP request on a worker thread through HttpRequester.downloadFile. It then posts
 * a ShareCheckRunnable holding the result to the stored Handler, so the callback runs on that
 * Handler's thread, not the worker.
 */
package cn.garmevio.blogcore;

import android.os.Handler;

import cn.garmevio.tianutils.HttpRequester;

final class ShareRequestRunnable implements Runnable
{
    final String url;
    final String text;
    final Handler handler;
    final AppUtils.ShareCallback callback;

    ShareRequestRunnable(String url, String text, Handler handler, AppUtils.ShareCallback callback)
    {
        this.url = url;
        this.text = text;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequester.HttpResult result = new HttpRequester().downloadFile(url, null, text, null);
        handler.post(new ShareCheckRunnable(this, result));
    }
}
