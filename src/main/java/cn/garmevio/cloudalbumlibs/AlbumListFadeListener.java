/*
 * Animation listener for the album-list menu. At the start it hides the transparent background at
 * once; at the end it sets the menu layout to GONE, so the menu stays visible while it animates.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.view.animation.Animation;

class AlbumListFadeListener implements Animation.AnimationListener {
    final AbsAlbumListFrame frame;

    AlbumListFadeListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        frame.transparentBg.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        frame.menuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
