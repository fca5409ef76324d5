/*
 * Reacts when the image grid adapter enters selection mode: it notifies the album-list frame's
 * listener with the frame's context, then switches the frame into select mode.
 */
package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.adapter.ImageGridAdapter;

class AlbumListAdapterAltListener implements ImageGridAdapter.SelectionListener {
    final AbsAlbumListFrame frame;

    AlbumListAdapterAltListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onSelectionModeEntered() {
        frame.listener.onEnterSelectMode(frame.context);
        frame.enterSelectMode();
    }
}
