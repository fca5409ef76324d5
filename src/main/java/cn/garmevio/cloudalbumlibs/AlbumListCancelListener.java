/*
 * Confirm-dialog callback for the album-list frame. OK reports onConfirmOk, dismisses the dialog,
 * then calls the frame's onConfirmed. Cancel reports onConfirmCancel and only dismisses, so
 * onConfirmed runs only on OK.
 */
package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class AlbumListCancelListener implements ConfirmDialog.ConfirmDialogCallback {
    final AbsAlbumListFrame frame;
    final ConfirmDialog dialog;

    AlbumListCancelListener(AbsAlbumListFrame absAlbumListFrame, ConfirmDialog confirmDialog) {
        this.frame = absAlbumListFrame;
        this.dialog = confirmDialog;
    }

    @Override
    public void onOkClicked() {
        frame.listener.onConfirmOk(frame.context);
        dialog.dismiss();
        frame.onConfirmed();
    }

    @Override
    public void onCancelClicked() {
        frame.listener.onConfirmCancel(frame.context);
        dialog.dismiss();
    }
}
