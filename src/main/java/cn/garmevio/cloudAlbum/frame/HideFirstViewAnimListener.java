/*
 * Sets the transport frame's first view to GONE when its hide animation ends, so it no longer
 * takes layout space; start and repeat events are ignored.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;
import android.view.animation.Animation;

// inner class for first view hide animation
class HideFirstViewAnimListener implements Animation.AnimationListener
{
    HideFirstViewAnimListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onAnimationStart(Animation animation){}

    @Override
    public void onAnimationEnd(Animation animation)
    {
        frame.firstView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation){}

    private final CloudAlbumTransportFrame frame;
}
