/*
 * Takes clicks and does nothing with them, so a view can use up clicks without passing any to the
 * frame.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for no-op click
class NoopClickListener implements View.OnClickListener
{
    NoopClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {

    }

    private final CloudAlbumTransportFrame frame;
}
