/*
 * Finishes the 150 ms fade from AutoPlayVideoView.fadeOutControls. Clearing the animation drops
 * the fillAfter transparent state, then GONE hides the overlay so it takes no taps.
 */
package cn.garmevio.video.exomediaplayer;

import android.view.View;
import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener{
    final AutoPlayVideoView owner;

    FadeOutEndListener(AutoPlayVideoView outter){
        this.owner = outter;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.controls.clearAnimation();
        owner.controls.setVisibility(View.GONE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
