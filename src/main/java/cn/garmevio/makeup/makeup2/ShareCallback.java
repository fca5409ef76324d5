/*
 * Callback for the confirm dialog: OK dismisses it and exits the page, while Cancel only dismisses
 * it. Both skip the dismiss when confirmDlg is null.
 */
package cn.garmevio.makeup.makeup2;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class ShareCallback implements ConfirmDialog.ConfirmDialogCallback{
    final MakeupSPage page;
    ShareCallback(MakeupSPage page){
        this.page=page;
    }

    @Override
    public void onOkClicked() {
        if (page.confirmDlg != null) {
            page.confirmDlg.dismiss();
        }
        page.onExit();
    }

    @Override
    public void onCancelClicked() {
        if (page.confirmDlg != null) {
            page.confirmDlg.dismiss();
        }
    }
}
