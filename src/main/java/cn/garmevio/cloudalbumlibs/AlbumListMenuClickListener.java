/*
 * On click, calls the album-list frame's onSelectAllClick; the listener keeps only the frame
 * passed at construction.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListMenuClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListMenuClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        frame.onSelectAllClick();
    }
}
