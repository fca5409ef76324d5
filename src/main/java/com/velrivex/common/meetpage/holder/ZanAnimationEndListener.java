/*
 * Once the zan animation ends, clears zanIcon's animation and asks followHelper to praise the
 * bound article.
 */
package com.velrivex.common.meetpage.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ZanAnimationEndListener extends AnimatorListenerAdapter {
    final OpusArticleHolder holder;

    ZanAnimationEndListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.zanIcon.clearAnimation();
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation still sends
        // this request.
        holder.followHelper.praiseArticle(holder.article.art_id);
    }
}
