package cn.garmevio.gifEmoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the caption page's progress bar once its fade-out has run.
 */
class AnimationEndListener extends AnimatorListenerAdapter {

    final EditPage page;

    AnimationEndListener(final EditPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (page.progressBar != null) {
            page.progressBar.setVisibility(View.GONE);
        }
    }
}
