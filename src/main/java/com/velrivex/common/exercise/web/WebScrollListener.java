/*
 * Lets the outer VerticalScrollLayout be dragged only while the page inside the WebView is
 * scrolled to its top.
 */
package com.velrivex.common.exercise.web;

import com.velrivex.ctrls.CustomWebview;

 class WebScrollListener implements CustomWebview.OnWebViewScrollListener {
    final ExerciseWebView webView;

    WebScrollListener(ExerciseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onScrolled(int webX, int webY, int oldX, int oldY) {
        // webY is the page's vertical scroll offset; any value other than 0, such as 120, turns
        // dragging off.
        webView.scrollLayout.setDragable(webY == 0);
    }
}
