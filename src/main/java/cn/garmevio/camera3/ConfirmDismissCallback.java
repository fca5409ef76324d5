/*
 * Dialog button callback that dismisses the dialog and then hands 50 to the page's
 * sendDelayedMessage; a null dialog does nothing at all.
 */
package cn.garmevio.camera3;

import cn.garmevio.utils.CustomDialog;
import cn.garmevio.widget.FullscreenDialog;

class ConfirmDismissCallback implements CustomDialog.DialogCallback {
    final CameraPageV4 page;

    ConfirmDismissCallback(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onClick(FullscreenDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
            CameraPageV4.sendDelayedMessage(page, 50);
        }
    }
}
