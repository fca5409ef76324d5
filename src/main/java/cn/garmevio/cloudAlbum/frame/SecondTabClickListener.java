/*
 * Switches the owning transport frame to page 1 on each click of the second tab, whichever view is
 * passed.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for second tab click
class SecondTabClickListener implements View.OnClickListener
{
    SecondTabClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        frame.setActivePage(1);
    }

    private final CloudAlbumTransportFrame frame;
}
