/*
 * On each animator frame, reads the current float and passes it to CommonUtils.setWindowAlpha with
 * the helper's context. This produces the background fade that PopupHelper.animateAlpha sets up.
 */
package com.velrivex.ctrls;

import android.animation.ValueAnimator;
import android.util.Log;

import com.velrivex.utils.CommonUtils;

/**
 * 使窗口背景动态变暗和变正常
 */
class PopupAlphaListener implements ValueAnimator.AnimatorUpdateListener
{
    final PopupHelper helper;

    PopupAlphaListener(PopupHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The cast holds because animateAlpha builds its animator with ofFloat.
        float value = (Float) animation.getAnimatedValue();
        Log.i("onAnimationUpdate", "value:" + value);
        CommonUtils.setWindowAlpha(value, helper.context);
    }
}
