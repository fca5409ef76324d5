/*
 * Refreshes the slide item's template styling once an animation finishes, by calling
 * applyTemplateStyle on the item given at construction.
 */
package com.velrivex.common.meetpage.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束监听器。
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    final SlideItemView item;

    AnimationEndListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's own end handling runs before the item restyles itself.
        super.onAnimationEnd(animation);
        item.applyTemplateStyle();
    }
}
