/*
 * Whenever the like animator stops, whether by ending, cancelling or pausing, the like icon is set
 * to the selected drawable, so it shows the liked state however the animation stopped.
 */
package com.velrivex.common.meetpage.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.communitylib.R;

class LikeResetAnimatorListener extends AnimatorListenerAdapter {
    final SlideItemView itemView;

    LikeResetAnimatorListener(SlideItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android's Animator reports end after cancel, so the same drawable is set twice, which
        // has no further effect.
        itemView.likeIcon.setImageResource(R.drawable.slidepage_like_select);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        itemView.likeIcon.setImageResource(R.drawable.slidepage_like_select);
    }

    @Override
    public void onAnimationPause(Animator animation) {
        super.onAnimationPause(animation);
        // A pause does not end the animator; the icon still shows as selected while it is paused.
        itemView.likeIcon.setImageResource(R.drawable.slidepage_like_select);
    }
}
