/*
 * Makes the player view visible as soon as a fade-in animation starts, so the fade is seen running
 * on it; the end and repeat callbacks do nothing.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener
{
    final PreViewActivity activity;

    FadeInAnimationListener(PreViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.playerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
