/*
 * When the selection changes, clears TransportManager.disabled so notice bars can show again,
 * queues the paths with the album's name and location, and then updates the frame's uploads.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudAlbum.TransportManager;

class ListSelectListener implements CloudAlbumPage.FolderSelectListener {

    final CloudAlbumListFrame frame;

    ListSelectListener(CloudAlbumListFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onSelectionChanged(String[] paths) {
        TransportManager.disabled = false;
        TransportManager mgr = TransportManager.getInstance(frame.context);
        // The folder (the album) first, then its name, as TransportManager files the uploads.
        mgr.enqueueUpload(paths, frame.albumInfo.getAlbumName(), frame.albumInfo.getLocation());
        frame.updateUploads();
    }
}
