/*
 * Routes WebView fullscreen video requests to the detail view: the video view and its callback go
 * to showFullscreenView, and hideFullscreenVideo is called when the page leaves fullscreen.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** WebChromeClient for fullscreen video support. */
class CustomViewChromeClient extends WebChromeClient {

    final ThreadDetailView view;
    final Context context;

    CustomViewChromeClient(ThreadDetailView detailView, Context ctx) {
        view = detailView;
        context = ctx;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returns a new empty FrameLayout sized to match its RelativeLayout parent, so the loading
        // area shows no spinner or other content while the video prepares.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onHideCustomView() {
        view.hideFullscreenVideo();
    }

    @Override
    public void onShowCustomView(View video, CustomViewCallback videoCallback) {
        view.showFullscreenView(video, videoCallback);
    }
}
