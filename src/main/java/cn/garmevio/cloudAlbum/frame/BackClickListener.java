/*
 * Hands each back-button click to the owning transport frame's onBack, without looking at the
 * clicked view.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for back button click
class BackClickListener implements View.OnClickListener
{
    BackClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        frame.onBack();
    }

    private final CloudAlbumTransportFrame frame;
}
