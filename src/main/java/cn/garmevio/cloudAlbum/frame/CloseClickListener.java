/*
 * Hands each close-button click straight to the owning transport frame's closeFrame, with no
 * checks and no use of the view.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for close button click
class CloseClickListener implements View.OnClickListener
{
    CloseClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        frame.closeFrame();
    }

    private final CloudAlbumTransportFrame frame;
}
