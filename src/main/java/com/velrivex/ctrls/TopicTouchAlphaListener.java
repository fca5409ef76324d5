/*
 * Dims a touched topic view to half opacity on press and restores full opacity on release, cancel
 * or outside touch.
 */
package com.velrivex.ctrls;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchAlphaListener implements View.OnTouchListener
{
    final TopicContainerView view;
    TopicTouchAlphaListener(TopicContainerView view)
    {
        this.view = view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                v.setAlpha(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
