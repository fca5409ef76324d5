/*
 * Opens a link tapped in the page through LinkRouter, using the ExerciseWebView context. It runs
 * on the handler's thread after JsCallbackHandler posts it.
 */
package com.velrivex.common.exercise.web;

import com.velrivex.utils.LinkRouter;

 class LinkClickRunnable implements Runnable {

    final JsCallbackHandler handler;
    final String link;

    LinkClickRunnable(JsCallbackHandler handler, String link) {
        this.handler = handler;
        this.link = link;
    }

    @Override
    public void run() {
        // Surrounding whitespace is trimmed from the link before routing.
        LinkRouter.getInstance().openUrl(handler.webView.context, link.trim());
    }
}
