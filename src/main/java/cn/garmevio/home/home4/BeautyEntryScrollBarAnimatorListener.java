/*
 * Hides the banner list's horizontal scroll bar while the attached animator runs and turns it back
 * on when the animator ends.
 */
package cn.garmevio.home.home4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BeautyEntryScrollBarAnimatorListener extends AnimatorListenerAdapter
{
    final BeautyEntryPage page;

    BeautyEntryScrollBarAnimatorListener(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        // This also runs after a cancel, since Animator calls onAnimationEnd on cancellation.
        page.recyclerView.setHorizontalScrollBarEnabled(true);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        super.onAnimationStart(animation);
        page.recyclerView.setHorizontalScrollBarEnabled(false);
    }
}
