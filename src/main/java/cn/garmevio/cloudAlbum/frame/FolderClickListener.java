/*
 * Any click delivered here, from whichever view, dismisses frame.dialog and starts a login through
 * a new CloudAlbumSite with the frame's context; the press callbacks are empty.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.cloudAlbum.site.CloudAlbumSite;
import cn.garmevio.utils.ScaleTouchListener;

class FolderClickListener extends ScaleTouchListener {

    final CloudAlbumFolderFrame frame;

    FolderClickListener(CloudAlbumFolderFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onPressed(View v) {
    }

    @Override
    public void onPressStateChanged(View v) {
    }

    @Override
    public void onClick(View v) {
        frame.dialog.dismiss();
        new CloudAlbumSite().startLogin(frame.getContext());
    }
}
