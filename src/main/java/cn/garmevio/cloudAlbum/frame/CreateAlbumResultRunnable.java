/*
 * Applies an album-creation result to the owning create-album frame. It always clears the frame's
 * busy flag first, then acts on the message kind and the argument array it was built with.
 */
package cn.garmevio.cloudAlbum.frame;

import android.widget.Toast;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;

import my.zaldeZo.R;

// inner class for result handling of create album
class CreateAlbumResultRunnable implements Runnable
{
    CreateAlbumResultRunnable(CreateCloudAlbumFrame owner, int status, Object[] args)
    {
        frame = owner;
        what = status;
        this.args = args;
    }

    @Override
    public void run()
    {
        frame.isBusy = false;
        if (what == MessageCenter.MSG_SYNC_OK)
        {
            // A success message needs two arguments: the created AlbumInfo, then an Integer
            // status. With fewer, nothing is done beyond clearing isBusy.
            if (args.length <= 1)
            {
                return;
            }

            AlbumInfo album = (AlbumInfo) args[0];
            int status = (int) args[1];
            // Only status 1 counts as created: the dialog closes, the reward shows, and the page
            // and then the frame get the new album, in that order.
            if (status == 1)
            {
                frame.waitDialog.dismiss();
                frame.showFirstCreateReward();
                frame.page.onAlbumCreated(album);
                frame.backRunnable(album);
            }
        }
        else if (what == MessageCenter.MSG_SYNC_FAIL)
        {
            // On failure, args[0] must be an Integer status, and the failure toast and dialog
            // dismissal happen only for status 1.
            if (args.length <= 0)
            {
                return;
            }

            int status = (int) args[0];
            if (status == 1)
            {
                Toast.makeText(frame.getContext(),
                        (frame.getResources().getString(R.string.cloudalbum_create_failed)),
                        Toast.LENGTH_SHORT).show();
                frame.waitDialog.dismiss();
            }
        }
    }

    private final CreateCloudAlbumFrame frame;
    private final int what;
    private final Object[] args;
}
