/*
 * Relays the confirm dialog's buttons to the page. Each button first dismisses the page's
 * confirmDialog when it is set, and only OK then calls onDialogConfirm.
 */
package cn.garmevio.filterPendant;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback {
    final FilterPendantPage page;

    CloudAlbumCallback(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onOkClicked() {
        if (page.confirmDialog != null) {
            page.confirmDialog.dismiss();
        }
        page.onDialogConfirm();
    }

    @Override
    public void onCancelClicked() {
        if (page.confirmDialog != null) {
            page.confirmDialog.dismiss();
        }
    }
}
