package cn.garmevio.cloudalbumlibs.view;

import android.animation.Animator;

/**
 * Calls the click listener from access$3900 with the layout once an animation ends.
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
        // Acts only when access$3800 reports true. access$4000 gets false before the callback
        // runs, and a null listener skips the callback.
        if (AbsImageLayout.access$3800(layout)) {
            AbsImageLayout.access$4000(layout, false);
            if (AbsImageLayout.access$3900(layout) != null)
                AbsImageLayout.access$3900(layout).onClick(layout);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
