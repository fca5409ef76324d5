package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class AlbumMoveConfirmListener implements ConfirmDialog.ConfirmDialogCallback {
    final AbsAlbumMoveFrame frame;
    final ConfirmDialog dialog;

    AlbumMoveConfirmListener(AbsAlbumMoveFrame absAlbumMoveFrame, ConfirmDialog confirmDialog) {
        this.frame = absAlbumMoveFrame;
        this.dialog = confirmDialog;
    }

    @Override
    public void onOkClicked() {
        // Dismisses first, then moves the photos using selectedIndex from the item click, which
        // must still index into folders.
        dialog.dismiss();
        frame.movePhotos(frame.currentAlbumId, frame.folders.get(frame.selectedIndex).getAlbumName(), frame.currentAlbumName);
    }

    @Override
    public void onCancelClicked() {
        dialog.dismiss();
    }
}
