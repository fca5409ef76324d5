/*
 * Animator listener that makes the album-list frame's tab indicator visible as soon as the
 * animation starts, so it shows for the whole animation.
 */
package cn.garmevio.cloudalbumlibs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlbumListShowAnimator extends AnimatorListenerAdapter {
    final AbsAlbumListFrame frame;

    AlbumListShowAnimator(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        frame.tabIndicator.setVisibility(View.VISIBLE);
    }
}
