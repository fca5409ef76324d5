package com.velrivex.common.exercise.web;

import android.view.MotionEvent;
import android.view.View;

 class ScrollTouchListener implements View.OnTouchListener {
    final ExerciseWebView webView;

    ScrollTouchListener(ExerciseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gates touches on the WebView by ExerciseWebView.touchEnabled: returning true consumes
        // the event so the WebView never sees it, while false lets the WebView handle it normally.
        return !webView.touchEnabled;
    }
}
