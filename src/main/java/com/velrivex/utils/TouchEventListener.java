package com.velrivex.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener of CommonUtils.getTouchListener: dims the touched view to half while it is
 * pressed and restores it on up, cancel or outside. It returns false, so clicks still reach the
 * view.
 */
class TouchEventListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                v.setAlpha(1.0f);
                break;
        }
        return false;
    }
}
