/*
 * Reacts to movement of the outer scroll layout by updating ExerciseWebView's touch gate and mask
 * alpha. It detaches the whole overlay from its parent once the layout has moved all the way.
 */
package com.velrivex.common.exercise.web;

import android.view.ViewGroup;

import com.velrivex.ctrls.VerticalScrollLayout;

 class ScrollAlphaListener implements VerticalScrollLayout.ScrollListener {

    final ExerciseWebView webView;

    ScrollAlphaListener(ExerciseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onScrolled(int position, int delta, float change) {
        // A negative position turns touchEnabled off, which makes ScrollTouchListener swallow
        // WebView touches.
        webView.touchEnabled = position >= 0;
        // The mask fades linearly with change: with maskAlpha 0.3, a change of 0.5 gives 0.15 and
        // a change of 1 gives 0.
        webView.maskView.setAlpha(webView.maskAlpha * (1f - change));

        if (change >= 1f && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
