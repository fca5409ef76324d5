/*
 * Fixes the content layout's size once its expand animation ends. A view animation only moves the
 * drawing and never changes the layout params, so the height is set to MATCH_PARENT here to make
 * the expanded size permanent.
 */
package com.velrivex.common.friendpage;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandAnimationListener  implements Animation.AnimationListener
{
    final AddTopicActivity activity;

    ExpandAnimationListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Reuses the existing params object so its other layout settings stay as they are.
        ViewGroup.LayoutParams params = activity.contentLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.contentLayout.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
