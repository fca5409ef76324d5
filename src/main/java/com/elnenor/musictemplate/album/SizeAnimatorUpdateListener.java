/*
 * On each frame of MediaSelectListener's 0-to-1 animator, resizes the square previewImage from a
 * third of the screen width to the rhythm item width.
 */
package com.elnenor.musictemplate.album;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.garmevio.tianutils.ScreenUtils;

class SizeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MediaSelectListener host;

    SizeAnimatorUpdateListener(MediaSelectListener mediaSelectListener) {
        this.host = mediaSelectListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Linear blend: with screen 1080 and itemWidth 120 the size is 360 at 0, 240 at 0.5 and
        // 120 at 1.
        final int size = (int) (ScreenUtils.screenWidth / 3 + (host.activity.rhythmData.itemWidth - ScreenUtils.screenWidth / 3) * value);
        ViewGroup.LayoutParams p = host.activity.previewImage.getLayoutParams();
        p.width = size;
        p.height = size;
        host.activity.previewImage.setLayoutParams(p);
    }
}
