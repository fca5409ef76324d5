/*
 * On click, takes the album-list frame out of select mode through exitSelectMode, with no checks
 * first.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListSelectClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListSelectClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        frame.exitSelectMode();
    }
}
