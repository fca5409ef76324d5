/*
 * Applies each frame of a float ValueAnimator as the alpha of a fixed set of views so they fade
 * together; animateViews attaches it to fade the author name and head in.
 */
package com.elnenor.musictemplate.templateList;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 把透明度动画的数值实时写入给定 views 的 alpha。
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TemplateListActivity activity;
    final View[] views;

    AlphaUpdateListener(TemplateListActivity activity, View[] views)
    {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        for (View view : views)
        {
            view.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
