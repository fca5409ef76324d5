/*
 * On dialog cancel, answers any pending single-file or multi-file callback with null. It clears
 * each callback so a later cancel does not call it again.
 */
package cn.garmevio.webview;

import android.content.DialogInterface;

class WebViewPageCancelListener implements DialogInterface.OnCancelListener
{
    final WebViewPage page;

    WebViewPageCancelListener(WebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if(page.fileCallback != null)
        {
            page.fileCallback.onReceiveValue(null);
            page.fileCallback = null;
        }
        if(page.filesCallback != null)
        {
            page.filesCallback.onReceiveValue(null);
            page.filesCallback = null;
        }
    }
}
