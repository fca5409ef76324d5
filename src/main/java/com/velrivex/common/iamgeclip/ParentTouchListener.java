/*
 * Asks the page's parent not to intercept the current gesture, then returns false so the touched
 * view still handles the event itself.
 */
package com.velrivex.common.iamgeclip;

import android.view.MotionEvent;
import android.view.View;

class ParentTouchListener implements View.OnTouchListener {
    final ImageClipPage page;

    ParentTouchListener(ImageClipPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.page.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
