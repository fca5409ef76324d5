/*
 * Web view client that shows the page's error view when a main-frame load fails and sends URLs
 * with non-web schemes to ClickHandler together with the site's urlCallback.
 */
package cn.garmevio.campaignCenter.page;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.tianutils.MyWebView;

import java.util.Locale;

class PageWebViewClient extends MyWebView.WebViewPageClientBase {
    final CampaignCenterWebViewPage page;

    PageWebViewClient(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
        // A failing main-frame request swaps the web view for the error view and also hides tryNowBtn.
        if (!request.isForMainFrame()) {
            // Failures of images, scripts and other subresources are ignored, leaving the page
            // visible.
            return;
        }
        view.setVisibility(View.GONE);
        this.page.errorView.setVisibility(View.VISIBLE);
        this.page.tryNowBtn.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The lowercase copy makes the scheme test case-insensitive; the http prefix also matches
        // https, and any scheme not starting with http or ftp goes to ClickHandler.
        String urlLower = url.toLowerCase(Locale.ENGLISH);
        if (urlLower.startsWith("http") || urlLower.startsWith("ftp")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            ClickHandler.handleUrl(this.page.getContext(), url, this.page.site.urlCallback);
            // Returning true stops the web view from loading the URL itself.
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Unlike shouldOverrideUrlLoading, this prefix check is case-sensitive and matches only
        // these two spellings; for them the base onPageStarted is skipped.
        if (url.startsWith("ZaldeZo://") || url.startsWith("zaldezo://")) {
            ClickHandler.handleUrl(this.page.getContext(), url, this.page.site.urlCallback);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }
}
