package com.velrivex.common.webpage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrivex.utils.LinkRouter;
import com.garnefen.circle.DebugLog;

class BridgeWebViewClient extends WebViewClient {
    /**
     * Listeners are read from the bridge on every callback, so listeners set after construction
     * still take effect.
     */
    final JsBridge bridge;

    BridgeWebViewClient(JsBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("JavascriptWebViewBridge", "onPageFinished " + url);
        if (this.bridge.pageListener != null) {
            this.bridge.pageListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // startsWith is case sensitive, so both spellings are checked. These URLs skip super, the
        // cookie step and the log, and only reach onUrlLoading.
        if (url.startsWith("Circle://") || url.startsWith("circle://")) {
            if (this.bridge.pageListener != null) {
                this.bridge.pageListener.onUrlLoading(url);
            }
            return;
        }
        super.onPageStarted(view, url, favicon);
        // createInstance must run before CookieSyncManager.getInstance(), which throws if no
        // instance exists. The stored cookie string for the URL is read and written back after
        // cookies are enabled, then synced.
        CookieSyncManager.createInstance(this.bridge.context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieString = cookieManager.getCookie(url);
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookieString);
        CookieSyncManager.getInstance().sync();
        Log.i("JavascriptWebViewBridge", "onPageStarted " + url);
        if (this.bridge.pageListener != null) {
            this.bridge.pageListener.onUrlLoading(url);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i("JavascriptWebViewBridge", "shouldInterceptRequest " + url);
        // 先查询是否有缓存的资源
        WebResourceResponse response = this.bridge.cacheManager.interceptRequest(this.bridge.context, url);
        if (response != null) {
            DebugLog.print("cache:" + url);
        } else {
            response = super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("JavascriptWebViewBridge", "shouldOverrideUrlLoading " + url);
        if (url.startsWith("Circle://") || url.startsWith("circle://")) {
            if (this.bridge.pageListener != null) {
                this.bridge.pageListener.onUrlLoading(url);
            }
            return true;
        }
        if (url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
            // The queue URL only signals that messages are waiting, so the page's bridge object is
            // told to fetch its queue.
            view.loadUrl("javascript: PocoWebViewJavascriptBridge._fetchQueue();");
            return true;
        }
        if (url.startsWith("circle520://")) {
            // 交给 LinkRouter 处理
            LinkRouter.getInstance().openUrl(view.getContext(), url);
            return true;
        }
        // Any URL that starts with "openapp" is consumed, even when no actionListener is set.
        if (url.startsWith("openapp")) {
            // 交给 actionListener 打开应用
            if (this.bridge.actionListener != null) {
                this.bridge.actionListener.onClick(view, url);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
