package com.velrivex.ctrls.autoplayview;

import android.view.MotionEvent;
import android.view.View;

/**
 * View主体触摸监听
 *
 */
class ViewTouchListener implements View.OnTouchListener {
    final BaseAutoPlayVideoView view;

    ViewTouchListener(BaseAutoPlayVideoView v) {
        view = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An up or cancel event that ends a seek or adjust gesture is consumed here and never
        // reaches the gesture detector. Both flags are cleared.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && (view.seeking || view.adjusting)) {
            if (view.seeking) {
                view.applySeek(event);
            }
            view.adjustPanel.setVisibility(View.GONE);
            view.seeking = false;
            view.adjusting = false;
            return true;
        }
        return view.gestureDetector.onTouchEvent(event);
    }
}
