/*
 * Switches the owning transport frame to page 0 on each click of the first tab, whichever view is
 * passed.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for first tab click
class FirstTabClickListener implements View.OnClickListener
{
    FirstTabClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        frame.setActivePage(0);
    }

    private final CloudAlbumTransportFrame frame;
}
