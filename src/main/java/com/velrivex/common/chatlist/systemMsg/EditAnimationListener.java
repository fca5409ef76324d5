/*
 * Chains the bar animations. When a bar's hide animation ends, it slides in the other bar, chosen
 * by the activity's barShown flag. With barShown true, which is the entry into edit mode, the
 * system bar and the delete bar come in; otherwise the circle bar returns.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.view.View;
import android.view.animation.Animation;

import com.velrivex.common.circle.AnimationEndNotifier;

class EditAnimationListener implements AnimationEndNotifier.AnimationEndCallback {
    final EditSystemMsgActivity activity;

    EditAnimationListener(EditSystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd2(Animation animation) {
        if(activity.barShown){
            activity.systemBarLayout.startAnimation(activity.showBarAnim);
            activity.systemBarLayout.setVisibility(View.VISIBLE);

            activity.deleteLayout.startAnimation(activity.showDeleteAnim);
            activity.deleteLayout.setVisibility(View.VISIBLE);
        }
        else{
            activity.circleBarLayout.startAnimation(activity.showBarAnim);
            activity.circleBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
