/*
 * Animation listener that sets the album-list frame's select bar to GONE only when the animation
 * ends; start and repeat do nothing, so the bar stays visible during the animation.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.view.animation.Animation;

class AlbumListRouteHideListener implements Animation.AnimationListener {
    final AbsAlbumListFrame frame;

    AlbumListRouteHideListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        frame.selectBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
