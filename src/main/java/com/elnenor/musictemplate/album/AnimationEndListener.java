/*
 * Refreshes the rhythm slot that is selected when the preview flight started by
 * MediaSelectListener finishes.
 */
package com.elnenor.musictemplate.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {

    final MediaSelectListener host;

    AnimationEndListener(MediaSelectListener mediaSelectListener) {
        this.host = mediaSelectListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The selection is read when the animation ends, so the slot refreshed is the one selected
        // after MediaSelectListener moved the selection.
        host.activity.rhythmAdapter.notifyItemChanged(host.activity.rhythmAdapter.getSelectedPosition());
    }
}
