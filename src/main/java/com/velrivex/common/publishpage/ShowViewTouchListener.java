/*
 * Touch listener that hides the soft keyboard using the view's context and lets the touch
 * continue.
 */
package com.velrivex.common.publishpage;

import android.view.MotionEvent;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class ShowViewTouchListener implements View.OnTouchListener{
    final PublishShowView showView;
    ShowViewTouchListener(PublishShowView showView) {
        this.showView = showView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideSoftKeyboard( showView.getContext() );
        // Returning false keeps the touch unconsumed.
        return false;
    }
}
