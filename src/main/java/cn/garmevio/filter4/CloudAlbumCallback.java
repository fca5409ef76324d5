/*
 * Handles the two buttons of the page's confirm dialog: both dismiss it when it is present, and
 * only OK goes on to leave the page.
 */
package cn.garmevio.filter4;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback {
    final FilterPage page;

    CloudAlbumCallback(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onOkClicked() {
        if (page.confirmDialog != null) {
            page.confirmDialog.dismiss();
        }
        // Runs even when the dialog field is null, so OK always exits.
        page.exitPage();
    }

    @Override
    public void onCancelClicked() {
        if (page.confirmDialog != null) {
            page.confirmDialog.dismiss();
        }
    }
}
