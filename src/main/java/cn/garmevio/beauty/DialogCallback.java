/*
 * Handles the confirm dialog's buttons: both dismiss the page's dialog when it exists, and only OK
 * then leaves the page through exitPage.
 */
package cn.garmevio.beauty;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog.ConfirmDialogCallback;

class DialogCallback implements ConfirmDialogCallback {

    final BeautyPage page;

    DialogCallback(BeautyPage page) {
        this.page = page;
    }
    @Override
    public void onOkClicked() {
        if(page.confirmDialog != null) {
            page.confirmDialog.dismiss();
        }
        page.exitPage();
    }

    @Override
    public void onCancelClicked() {
        if(page.confirmDialog != null) {
            page.confirmDialog.dismiss();
        }
    }
}
