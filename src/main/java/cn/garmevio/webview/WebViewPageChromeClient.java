/*
 * Links the web view's chrome events to the page. Load progress drives the progress bar, and
 * received titles fill the title text. Every file-chooser entry point hands its callback to
 * page.showFileChooser. The single-file openFileChooser overloads fill the Uri slot and
 * onShowFileChooser fills the Uri[] slot, leaving the other null.
 */
package cn.garmevio.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.garmevio.tianutils.MyWebView;

class WebViewPageChromeClient extends MyWebView.WebViewPageChromeClientBase
{
    final WebViewPage page;

    WebViewPageChromeClient(WebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Below 100 the bar is shown with that value. At 100 it is hidden until a later lower
        // value shows it again.
        if(newProgress < 100)
        {
            page.progressBar.setVisibility(View.VISIBLE);
            page.progressBar.setProgress(newProgress);
        }
        else
        {
            page.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        // A null title, or one containing ".com", is skipped, and the previous title stays.
        if(title != null && !title.contains(".com"))
        {
            page.titleText.setText(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture)
    {
        page.showFileChooser(valueCallback, null);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType)
    {
        page.showFileChooser(valueCallback, null);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback)
    {
        page.showFileChooser(valueCallback, null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        page.showFileChooser(null, filePathCallback);
        // Returning true tells WebView this client will deliver the result, so the callback must
        // later receive a value or null.
        return true;
    }
}
