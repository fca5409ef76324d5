/*
 * Object exposed to page JavaScript. Only the two @JavascriptInterface methods are callable from
 * the page, and each forwards to the JsCallback if one is set; otherwise the call is dropped.
 */
package com.velrivex.common.exercise.web;

import android.webkit.JavascriptInterface;

public class JsBridge {
    private JsCallback callback;

    JsBridge() {
    }

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void clickImage(String arg) {
        if (this.callback != null) {
            // The page passes the index as a string, so "2" becomes 2; a non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            this.callback.onImageClick(Integer.valueOf(arg));
        }
    }

    @JavascriptInterface
    public void clickLink(String link){
        if(this.callback!=null){
            this.callback.onLinkClick(link);
        }
    }

    public interface JsCallback {
        void onImageClick(int index);
        void onLinkClick(String link);
    }
}
