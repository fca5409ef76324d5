/*
 * Cleans up the cover frame once its animation ends: the frame view is hidden and its bitmap
 * cleared, dropping the view's reference to the image. Start and repeat events are ignored.
 */
package cn.garmevio.miniVideo.widget;

import android.view.View;
import android.view.animation.Animation;

class ClipVideoAnimationListener implements Animation.AnimationListener {
    final ClipVideoView clipView;

    ClipVideoAnimationListener(ClipVideoView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // frameView may be absent, so it is checked before use.
        if (clipView.frameView != null) {
            clipView.frameView.setVisibility(View.INVISIBLE);
            clipView.frameView.setImageBitmap(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
