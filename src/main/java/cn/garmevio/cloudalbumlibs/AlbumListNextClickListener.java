/*
 * On click, calls the album-list frame's onSelectionChanged and nothing else; the frame reference
 * is fixed at construction.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListNextClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListNextClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        frame.onSelectionChanged();
    }
}
