/*
 * Animator listener that sets the album-list frame's tab indicator to GONE once the animation
 * ends, so the indicator stays visible while the animation plays.
 */
package cn.garmevio.cloudalbumlibs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlbumListEndHideAnimator extends AnimatorListenerAdapter {
    final AbsAlbumListFrame frame;

    AlbumListEndHideAnimator(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frame.tabIndicator.setVisibility(View.GONE);
    }
}
