/*
 * Resets the page's dialog state to -1 whenever the dialog is dismissed.
 */
package cn.garmevio.camera3;

import android.content.DialogInterface;

class PageV3DismissListener implements DialogInterface.OnDismissListener {
    final CameraPageV3 page;

    PageV3DismissListener(CameraPageV3 units) {
        page = units;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.dialogState = -1;
    }
}
