/*
 * Sends every touch on a slide item to the item's gesture detector.
 */
package com.velrivex.common.meetpage.slide;

import android.view.MotionEvent;
import android.view.View;

/**
 * Item 触摸监听器。
 */
class ItemTouchListener implements View.OnTouchListener {
    final SlideItemView item;

    ItemTouchListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Whether the event is consumed is decided by the detector's own result.
        return item.gestureDetector.onTouchEvent(event);
    }
}
