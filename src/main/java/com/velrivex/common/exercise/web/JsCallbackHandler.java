/*
 * Receives page clicks for one DetailBean. JavascriptInterface calls arrive on a WebView
 * background thread, so each method hides the keyboard and then posts a runnable to
 * ExerciseWebView's handler, which runs the image browsing or link routing on that handler's
 * thread.
 */
package com.velrivex.common.exercise.web;

import com.velrivex.common.bean.exercise.ExerciseDetail;
import com.velrivex.utils.CommonUtils;

 class JsCallbackHandler implements JsBridge.JsCallback {
    final ExerciseWebView webView;
    final ExerciseDetail.DetailBean detail;

    JsCallbackHandler(ExerciseWebView webView, ExerciseDetail.DetailBean detail) {
        this.webView = webView;
        this.detail = detail;
    }

    @Override
    public void onImageClick(int index) {

        CommonUtils.hideSoftKeyboard(webView.getContext());
        // A runnable is never posted for a null or empty image list, so a tap on such a page does
        // nothing beyond hiding the keyboard.
        if (detail.getImg_source() != null && detail.getImg_source().size() > 0) {
            webView.handler.post(new ImageClickRunnable(this, index));
        }
    }

    @Override
    public void onLinkClick(String link) {
        CommonUtils.hideSoftKeyboard(webView.getContext());
        webView.handler.post(new LinkClickRunnable(this, link));
    }
}
