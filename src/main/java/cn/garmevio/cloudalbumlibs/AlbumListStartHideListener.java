/*
 * Animation listener that sets the album-list frame's upload layout to GONE the moment the
 * animation starts; end and repeat do nothing.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.view.animation.Animation;

class AlbumListStartHideListener implements Animation.AnimationListener {
    final AbsAlbumListFrame frame;

    AlbumListStartHideListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        frame.uploadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
