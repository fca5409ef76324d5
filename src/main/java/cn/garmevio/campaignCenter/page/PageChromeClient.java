/*
 * Chrome client for CampaignCenterWebViewPage that mirrors load progress and title into the page's
 * views, sends each file chooser entry point to page.showFileChooser, and hides the page content
 * while a full-screen custom view is shown. The newer API passes its multi-file callback as the
 * second argument, the older openFileChooser overloads pass a single-file callback as the first,
 * and the other argument is null.
 */
package cn.garmevio.campaignCenter.page;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.garmevio.tianutils.MyWebView;

class PageChromeClient extends MyWebView.WebViewPageChromeClientBase {
    final CampaignCenterWebViewPage page;

    PageChromeClient(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Below 100 the bar shows the current value; reaching 100 hides it, and the next load
        // below 100 shows it again.
        if (progress < 100) {
            this.page.progressBar.setVisibility(View.VISIBLE);
            this.page.progressBar.setProgress(progress);
        } else {
            this.page.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (title != null) {
            this.page.titleView.setText(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<android.net.Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        this.page.showFileChooser(null, uploadMsg);
        // Returning true keeps the request open, so the page now owns uploadMsg and must answer
        // it.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.page.showFileChooser(uploadMsg, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.page.showFileChooser(uploadMsg, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.page.showFileChooser(uploadMsg, null);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // customView is checked after the base call, so content is hidden only when the base class
        // took the view.
        if (this.customView != null) {
            this.page.contentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Content is shown again whether or not it was hidden.
        this.page.contentLayout.setVisibility(View.VISIBLE);
    }
}
