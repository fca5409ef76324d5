package cn.garmevio.cloudalbumlibs.view;

import android.animation.Animator;

/**
 * Calls clickListener with the layout once an animation ends.
 */
class AbsImageLayoutAnimEndListener implements Animator.AnimatorListener {

    final AbsImageLayout layout;

    AbsImageLayoutAnimEndListener(AbsImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Acts only when clicked is true. clicked is set false before the callback
        // runs, and a null listener skips the callback.
        if (layout.clicked) {
            layout.clicked = false;
            if (layout.clickListener != null)
                layout.clickListener.onClick(layout);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
