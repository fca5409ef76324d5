/*
 * Passes each item count reported by a transport adapter straight to the owning frame's
 * updateItemsCount; it acts the same as ItemDeleteListener.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudalbumlibs.adapter.TransportAdapter;

// inner class for count change of transport items
class ItemRemoveListener implements TransportAdapter.OnCountChangedListener
{
    ItemRemoveListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onCountChanged(int count)
    {
        frame.updateItemsCount(count);
    }

    private final CloudAlbumTransportFrame frame;
}
