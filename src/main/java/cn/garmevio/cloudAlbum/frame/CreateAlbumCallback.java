/*
 * Relays the create-album page's cancel event to the owning frame's listener, using the context
 * given at construction; the next event is accepted and ignored.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.Context;

import cn.garmevio.cloudalbumlibs.AbsCreateAlbumFrame;

// inner class for event handling of CreateAlbumPage
class CreateAlbumCallback implements AbsCreateAlbumFrame.AlbumFrameDelegate
{
    CreateAlbumCallback(CreateCloudAlbumFrame owner, Context c)
    {
        frame = owner;
        context = c;
    }

    @Override
    public void onCancel()
    {
        frame.listener.onFrameCancel(context);
    }

    @Override
    public void onNext() { }

    private final CreateCloudAlbumFrame frame;
    private final Context context;
}
