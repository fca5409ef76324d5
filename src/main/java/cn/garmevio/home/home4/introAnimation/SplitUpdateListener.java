/*
 * Moves the split animator's upper and lower circles apart symmetrically around centerY by the
 * animated float distance, then requests a redraw.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;

class SplitUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SplitAnimator owner;

    SplitUpdateListener(SplitAnimator splitAnimator) { owner = splitAnimator; }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        float dist = (Float) anim.getAnimatedValue();
        // The cast truncates. For example, with centerY 761 and dist 10.7 the circles land at 750
        // and 771.
        owner.upperRing.y = (int) (owner.centerY - dist);
        owner.lowerRing.y = (int) (owner.centerY + dist);
        owner.view.postInvalidate();
    }
}
