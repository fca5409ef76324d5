/*
 * Dialog button callback for CameraPageV3 that dismisses the dialog, then passes 50 to the page's
 * sendDelayedMessage; with a null dialog neither step happens.
 */
package cn.garmevio.camera3;

import cn.garmevio.utils.CustomDialog;
import cn.garmevio.widget.FullscreenDialog;

class DialogDismissCallbackV3 implements CustomDialog.DialogCallback {
    final CameraPageV3 page;

    DialogDismissCallbackV3(CameraPageV3 page) {
        this.page = page;
    }

    @Override
    public void onClick(FullscreenDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
            CameraPageV3.sendDelayedMessage(page, 50);
        }
    }
}
