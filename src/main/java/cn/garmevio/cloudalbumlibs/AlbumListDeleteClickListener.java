/*
 * Moves the selected photos on click. It counts the selection of the current tab's adapter and,
 * only when something is selected, notifies the listener, moves the photos and leaves select mode.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListDeleteClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListDeleteClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = frame.dateAdapter.getSelectedCount();
        // Tab 1 uses the album adapter's count; every other tab keeps the date adapter's count.
        if (frame.currentTab == 1) {
            selectedCount = frame.albumAdapter.getSelectedCount();
        }
        if (selectedCount != 0) {
            frame.listener.onMoveClick(frame.context);
            frame.moveSelectedPhotos();
            frame.exitSelectMode();
        }
    }
}
