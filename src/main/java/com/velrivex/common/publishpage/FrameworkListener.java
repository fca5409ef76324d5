package com.velrivex.common.publishpage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the text box scroll its own text inside the page's scroll view: while a finger is on a
 * text that can scroll, the parents may not take the drag. The touch is not consumed.
 */
class FrameworkListener implements View.OnTouchListener {
    final PublishShowView showView;

    FrameworkListener(PublishShowView showView) {
        this.showView = showView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean canScroll = v.canScrollVertically(1) || v.canScrollVertically(-1);
        if (canScroll && v.getParent() != null) {
            int action = event.getActionMasked();
            boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            v.getParent().requestDisallowInterceptTouchEvent(!released);
        }
        return false;
    }
}
