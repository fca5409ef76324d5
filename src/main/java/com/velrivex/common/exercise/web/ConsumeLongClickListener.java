/*
 * Consumes every long press on the WebView it is attached to by returning true, so no default
 * long-press handling follows.
 */
package com.velrivex.common.exercise.web;

import android.view.View;

 class ConsumeLongClickListener implements View.OnLongClickListener {
    final ExerciseWebView webView;

    ConsumeLongClickListener(ExerciseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
