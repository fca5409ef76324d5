/*
 * Ends a ShareFrame hide animation by making the frame GONE and clearing its animating flag. The
 * share click listeners drop taps while that flag is set, so they respond again only after this
 * runs.
 */
package cn.garmevio.share;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final ShareFrame frame;

    HideAnimationListener(ShareFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.frame.setVisibility(View.GONE);
        // This is cleared only after the visibility change, so a tap cannot act on a frame that is
        // still shown mid-animation.
        this.frame.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
