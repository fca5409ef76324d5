/*
 * Routes the WebView's fullscreen video requests to its owning ExerciseWebView. onShowCustomView
 * hands the video view and callback to enterFullscreen, and onHideCustomView calls exitFullscreen,
 * so the holder view and status bar state live in the owner. While a video loads, it supplies an
 * empty full-size frame as the progress view.
 */
package com.velrivex.common.exercise.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

 class FullscreenChromeClient extends WebChromeClient {
    final ExerciseWebView owner;
    final Context context;

    FullscreenChromeClient(ExerciseWebView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * 视频加载时的loading视图
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onHideCustomView() {
        owner.exitFullscreen();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        owner.enterFullscreen(view, callback);
    }
}
