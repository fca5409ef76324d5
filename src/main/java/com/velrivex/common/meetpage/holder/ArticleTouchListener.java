/*
 * Forwards every touch on the article view to the holder's gesture detector and returns its result
 * as the flag that says whether the event was consumed.
 */
package com.velrivex.common.meetpage.holder;

import android.view.MotionEvent;
import android.view.View;

class ArticleTouchListener implements View.OnTouchListener {
    final OpusArticleHolder holder;

    ArticleTouchListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return holder.gestureDetector.onTouchEvent(event);
    }
}
