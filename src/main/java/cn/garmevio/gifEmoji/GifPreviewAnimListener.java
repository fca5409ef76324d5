/*
 * Listens to an animation on a GifPreviewView. At start it marks the view ready, pauses its video
 * view if one exists and records a page statistic; at end it detaches listeners and shows the edit
 * page keyboard.
 */
package cn.garmevio.gifEmoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.statistics.ResStatTracker;
import my.zaldeZo.R;

class GifPreviewAnimListener extends AnimatorListenerAdapter {

    final GifPreviewView view;

    GifPreviewAnimListener(final GifPreviewView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.ready = true;
        if (this.view.videoView != null) {
            this.view.videoView.pause();
        }

        ResStatTracker.startPageRes(this.view.getContext(), R.string.ga_gifemoji);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears every listener on this animator, including this one, so a later run of the same
        // animator does not fire these callbacks again.
        animation.removeAllListeners();

        if (this.view.editPage != null) {
            this.view.editPage.showKeyboard();
        }
    }
}
