/*
 * Makes the player controls and the toolbar visible at the start of a show animation so they are
 * drawn while it runs; HideViewsAnimatorListener removes them again at the end of a hide.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewsAnimatorListener extends AnimatorListenerAdapter
{
    final PreViewActivity activity;

    ShowViewsAnimatorListener(PreViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        activity.previewLayout.playerControlView.setVisibility(View.VISIBLE);
        activity.previewLayout.toolbar.setVisibility(View.VISIBLE);
    }

}
