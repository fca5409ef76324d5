/*
 * Hides the gesture guide on any touch and returns true, which consumes the event so the touched
 * view's own touch handling does not run.
 */
package com.velrivex.common.meetpage.slide;

import android.view.MotionEvent;
import android.view.View;

class SlideTouchListener implements View.OnTouchListener {
    final SlideFragment fragment;

    SlideTouchListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.slideView.gesturesTipsLayout.
setVisibility(View.GONE);
        return true;
    }
}
