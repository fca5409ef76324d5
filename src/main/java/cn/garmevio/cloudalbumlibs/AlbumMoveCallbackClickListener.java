/*
 * Click handler held by a FolderAdapter: it calls onCreateAlbum on the adapter's frame, passing
 * the adapter's context and the frame's current mode.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumMoveCallbackClickListener implements View.OnClickListener {
    final AbsAlbumMoveFrame.FolderAdapter callback;

    AlbumMoveCallbackClickListener(AbsAlbumMoveFrame.FolderAdapter folderAdapter) {
        this.callback = folderAdapter;
    }

    @Override
    public void onClick(View v) {
        callback.frame.onCreateAlbum(callback.context, callback.frame.mode);
    }
}
