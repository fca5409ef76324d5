/*
 * Animation listener that sets the album-list frame's transparent background to VISIBLE only when
 * the animation ends; it does nothing at start or repeat.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.view.animation.Animation;

class AlbumListShowBgListener implements Animation.AnimationListener {
    final AbsAlbumListFrame frame;

    AlbumListShowBgListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        frame.transparentBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
