/*
 * Hands every download the web view starts to an external browser by its URL. It ignores the user
 * agent, content disposition, MIME type and length.
 */
package cn.garmevio.webview;

import android.webkit.DownloadListener;

import cn.garmevio.tianutils.BitmapUtils;

class WebViewPageDownloadListener implements DownloadListener
{
    final WebViewPage page;

    WebViewPageDownloadListener(WebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        BitmapUtils.openBrowser(page.getContext(), url);
    }
}
