/*
 * When the like animation on a card ends, tells the holder's presenter to cancel the like, passing
 * art_id for content type 1 and thread_id for any other type.
 */
package com.velrivex.common.minepage.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LikeAnimationListener extends AnimatorListenerAdapter {
    final StaggeredGridViewHolder holder;

    LikeAnimationListener(StaggeredGridViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.holder.presenter.cancelLikeArt(this.holder.contentType == 1?this.holder.articleInfo.art_id:this.holder.threadInfo.thread_id);
    }
}
