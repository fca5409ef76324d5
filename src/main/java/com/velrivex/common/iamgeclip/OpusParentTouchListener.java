/*
 * Stops ancestors from taking over touch sequences that start on the clip view, so drags and
 * pinches reach it.
 */
package com.velrivex.common.iamgeclip;

import android.view.MotionEvent;
import android.view.View;

class OpusParentTouchListener implements View.OnTouchListener {
    final OpusImageClipPageNew view;

    OpusParentTouchListener(OpusImageClipPageNew view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false still lets the view run its own touch handling after the request.
        this.view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
