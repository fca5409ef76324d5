/*
 * Callback for the confirm dialog that RemoteItemAdapter shows before it removes a waiting upload.
 * OK reports onLoginSuccess, dismisses the dialog and sets the static
 * TransportManager.bypassNetCheck, so later removals in both adapters skip the dialog while it
 * stays set. It then calls removeRemote. Cancel reports onLoginFailure and only dismisses, so the
 * entry stays.
 */
package cn.garmevio.cloudAlbum.adapter;

import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.model.TransportItem;
import cn.garmevio.cloudalbumlibs.model.UploadTask;

class RemoteDeleteListener implements ConfirmDialog.ConfirmDialogCallback {
    final RemoteItemAdapter adapter;
    final ConfirmDialog dialog;
    final TransportItem item;
    final UploadTask entry;

    RemoteDeleteListener(RemoteItemAdapter adapter, ConfirmDialog dialog, TransportItem item, UploadTask entry) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.item = item;
        this.entry = entry;
    }

    @Override
    public void onOkClicked() {
        adapter.transferManager.onLoginSuccess(adapter.context);
        dialog.dismiss();
        TransportManager.bypassNetCheck = true;
        adapter.removeRemote(item, entry);
    }

    @Override
    public void onCancelClicked() {
        adapter.transferManager.onLoginFailure(adapter.context);
        dialog.dismiss();
    }
}
