/*
 * On each finger lift over the view, records that row's position as the adapter's focusedPosition.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.MotionEvent;
import android.view.View;

class SelectPositionTouchListener implements View.OnTouchListener {
    final RecycleAdapter adapter;
    final int position;

    SelectPositionTouchListener(RecycleAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }


}
