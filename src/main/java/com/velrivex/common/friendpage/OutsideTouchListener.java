/*
 * Touch handler for SearchTopicPage that hides the page on the first touch while firstShow is set.
 * It returns false, so the touched view still receives the event.
 */
package com.velrivex.common.friendpage;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final SearchTopicPage outer;

    OutsideTouchListener(SearchTopicPage outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (outer.firstShow) {
            outer.hidePage();
            outer.firstShow = false;
        }
        return false;
    }
}
