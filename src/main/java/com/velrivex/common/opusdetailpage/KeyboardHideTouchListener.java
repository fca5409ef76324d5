/*
 * Hides the soft keyboard on every touch, and if the smiley panel is open it also closes the panel
 * and clears smileyShowing.
 */
package com.velrivex.common.opusdetailpage;

import android.view.MotionEvent;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class KeyboardHideTouchListener implements View.OnTouchListener{
    final OpusDetailActivity activity;
    KeyboardHideTouchListener(OpusDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideSoftKeyboard(activity.getActivityContext());
        int vis = activity.bottomInput.getSmileyLayoutVisibility();
        if (vis == View.VISIBLE) {
            activity.smileyShowing = false;
            activity.bottomInput.reset();

            // Returns true to consume this touch only when the panel was just closed; false lets
            // the view handle the touch normally.
            return true;
        }
        return false;
    }
}
