/*
 * Sets the transport frame's second view to GONE when its hide animation ends, so it no longer
 * takes layout space; start and repeat events are ignored.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;
import android.view.animation.Animation;

// inner class for second view hide animation
class HideSecondViewAnimListener implements Animation.AnimationListener
{
    HideSecondViewAnimListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onAnimationStart(Animation animation){}

    @Override
    public void onAnimationEnd(Animation animation)
    {
        frame.secondView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation){}

    private final CloudAlbumTransportFrame frame;
}
