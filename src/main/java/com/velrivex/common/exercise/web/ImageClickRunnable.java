/*
 * Opens the image browser over all of the bean's image sources, starting at the tapped index. It
 * is posted to ExerciseWebView's handler, so it runs on that handler's thread.
 */
package com.velrivex.common.exercise.web;

import com.velrivex.utils.CommonUtils;

 class ImageClickRunnable implements Runnable {
    final JsCallbackHandler handler;
    final int index;

    ImageClickRunnable(JsCallbackHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void run() {
        // The index is passed on exactly as the page gave it; it is not checked against the list
        // size here.
        CommonUtils.openImageBrowser(handler.webView.getContext(),
                handler.detail.getImg_source().toArray(new String[0]), index, true);
    }
}
