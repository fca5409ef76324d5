/*
 * Save click for select mode: it takes the selected ids and count from the date adapter, or from
 * the album adapter when currentTab is 1.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListSaveClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListSaveClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        String selectedIds = frame.dateAdapter.getSelectedIds();
        int selectedCount = frame.dateAdapter.getSelectedCount();
        if (frame.currentTab == 1) {
            selectedCount = frame.albumAdapter.getSelectedCount();
            selectedIds = frame.albumAdapter.getSelectedIds();
        }
        // With nothing selected, the click is ignored. Otherwise the listener is told, the frame
        // binds albumInfo's album name to the selected ids, and select mode ends.
        if (selectedCount != 0) {
            frame.listener.onSaveClick(frame.context);
            frame.bindAlbumTitle(frame.albumInfo.getAlbumName(), selectedIds);
            frame.exitSelectMode();
        }
    }
}
