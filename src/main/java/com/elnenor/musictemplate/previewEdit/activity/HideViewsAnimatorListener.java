/*
 * When a hide animation ends, takes the player controls and the toolbar out of layout with GONE;
 * waiting for the end keeps them visible while the animation plays.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewsAnimatorListener extends AnimatorListenerAdapter
{
    final PreViewActivity activity;

    HideViewsAnimatorListener(PreViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        activity.previewLayout.playerControlView.setVisibility(View.GONE);
        activity.previewLayout.toolbar.setVisibility(View.GONE);
    }
}
