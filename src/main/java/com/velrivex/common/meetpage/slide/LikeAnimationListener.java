/*
 * Ends the like tap animation. When it finishes, the icon goes back to the normal drawable and the
 * animation is cleared. Only then is the like request sent for the bound article; the start and
 * repeat callbacks do nothing.
 */
package com.velrivex.common.meetpage.slide;

import android.view.animation.Animation;

import cn.garmevio.communitylib.R;

class LikeAnimationListener implements Animation.AnimationListener {
    final SlideItemView itemView;

    LikeAnimationListener(SlideItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        itemView.likeIcon.setImageResource(R.drawable.slidepage_like_normal);
        itemView.likeIcon.clearAnimation();
        itemView.requestLike(itemView.articleInfo.art_id);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
