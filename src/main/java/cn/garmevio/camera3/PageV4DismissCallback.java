/*
 * Dismisses the dialog when one is given, then always calls the page's onExit, so the exit happens
 * even with a null dialog.
 */
package cn.garmevio.camera3;

import cn.garmevio.utils.CustomDialog;
import cn.garmevio.widget.FullscreenDialog;

class PageV4DismissCallback implements CustomDialog.DialogCallback {
    final CameraPageV4 page;

    PageV4DismissCallback(CameraPageV4 units) {
        page = units;
    }

    @Override
    public void onClick(FullscreenDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        page.onExit();
    }
}
