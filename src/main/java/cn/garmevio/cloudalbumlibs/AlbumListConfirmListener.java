package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

/**
 * Delete-album dialog callback. OK notifies the listener, dismisses, then asks the second confirm.
 * Cancel only notifies and dismisses.
 */
class AlbumListConfirmListener implements ConfirmDialog.ConfirmDialogCallback {
    final AbsAlbumListFrame frame;
    final ConfirmDialog dialog;

    AlbumListConfirmListener(AbsAlbumListFrame absAlbumListFrame, ConfirmDialog confirmDialog) {
        this.frame = absAlbumListFrame;
        this.dialog = confirmDialog;
    }

    @Override
    public void onOkClicked() {
        frame.listener.onDeleteAlbumOk(frame.context);
        dialog.dismiss();
        // The first confirm leads to the second, whose OK deletes the album.
        frame.showDeleteAlbumConfirm();
    }

    @Override
    public void onCancelClicked() {
        frame.listener.onDeleteAlbumCancel(frame.context);
        dialog.dismiss();
    }
}
