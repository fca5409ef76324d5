/*
 * Once the follow animation ends, the avatar add icon becomes INVISIBLE rather than GONE, so it
 * keeps its layout space and the avatar row does not shift.
 */
package com.velrivex.common.meetpage.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final FollowObserver followObserver;

    HideAnimatorListener(FollowObserver followObserver) {
        this.followObserver = followObserver;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        followObserver.itemView.avatarAddIcon.setVisibility(View.INVISIBLE);
        super.onAnimationEnd(animation);
    }
}
