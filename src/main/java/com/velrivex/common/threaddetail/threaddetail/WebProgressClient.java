/*
 * Watches WebView load progress and, once it reaches 100 while the detail view is attached, clears
 * and hides gifPlayView; every progress change still goes on to the base client.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

    final ThreadDetailView view;

    WebProgressClient(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onProgressChanged(WebView v, int newProgress) {
        if (newProgress == 100 && view.attached && view.gifPlayView != null) {
            view.gifPlayView.clear();
            view.gifPlayView.setVisibility(View.GONE);
        }
        super.onProgressChanged(v, newProgress);
    }
}
