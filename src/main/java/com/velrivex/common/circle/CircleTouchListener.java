/*
 * Blocks touch handling on the progress layout by consuming every event this listener receives.
 * Child buttons still get their own touches first.
 */
package com.velrivex.common.circle;

import android.view.MotionEvent;
import android.view.View;

class CircleTouchListener implements View.OnTouchListener {
    final CircleProgressBar progressBar;

    CircleTouchListener(CircleProgressBar instance) {
        this.progressBar = instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //进度条部分禁止触摸
        return true;
    }
}
