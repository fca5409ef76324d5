/*
 * On click, calls the album-list frame's showMenu and nothing else; the frame reference is fixed
 * at construction.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListBackClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListBackClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        frame.showMenu();
    }
}
