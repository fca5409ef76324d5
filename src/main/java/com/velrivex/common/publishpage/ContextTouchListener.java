/*
 * Touch listener that hides the soft keyboard for the stored context on every touch of the view it
 * is attached to, without consuming the event.
 */
package com.velrivex.common.publishpage;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class ContextTouchListener implements View.OnTouchListener {
    final PublishShowView showView;
    final Context context;

    ContextTouchListener(PublishShowView showView, Context context) {
        this.showView = showView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideSoftKeyboard(context);
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
