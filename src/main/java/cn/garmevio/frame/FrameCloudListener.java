/*
 * Confirm-dialog callback for leaving the frame page. OK dismisses the dialog if present and then
 * calls page.onBack(); cancel only dismisses it.
 */
package cn.garmevio.frame;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class FrameCloudListener implements ConfirmDialog.ConfirmDialogCallback {
    final FramePage page;

    FrameCloudListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onOkClicked() {
        if (page.exitDialog != null) {
            page.exitDialog.dismiss();
        }
        page.onBack();
    }

    @Override
    public void onCancelClicked() {
        if (page.exitDialog != null) {
            page.exitDialog.dismiss();
        }
    }
}
