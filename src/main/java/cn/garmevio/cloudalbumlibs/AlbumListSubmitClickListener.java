/*
 * Counts the selection of the current tab's adapter: the album adapter on tab 1, the date adapter
 * otherwise. Only if the count is non-zero does it report the delete click and show the
 * delete-photo dialog.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListSubmitClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListSubmitClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = frame.dateAdapter.getSelectedCount();
        if (frame.currentTab == 1) {
            selectedCount = frame.albumAdapter.getSelectedCount();
        }
        if (selectedCount != 0) {
            frame.listener.onDeleteClick(frame.context);
            frame.showDeletePhotoDialog();
        }
    }
}
