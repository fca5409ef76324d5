/*
 * Animation listener that, when the animation ends, hides the album-list frame's bottom bar and
 * shows its upload layout in one step, so the two trade places only after the animation.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.view.animation.Animation;

class AlbumListSwapListener implements Animation.AnimationListener {
    final AbsAlbumListFrame frame;

    AlbumListSwapListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        frame.bottomBar.setVisibility(View.GONE);
        frame.uploadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
