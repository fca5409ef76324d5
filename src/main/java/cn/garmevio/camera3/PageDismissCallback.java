/*
 * When the dialog it listens to is dismissed, sets the CameraPageV4's activeFilterIndex back to
 * -1.
 */
package cn.garmevio.camera3;

import android.content.DialogInterface;

class PageDismissCallback implements DialogInterface.OnDismissListener {
    final CameraPageV4 page;

    PageDismissCallback(CameraPageV4 page) {
        this.page = page;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        page.activeFilterIndex = -1;
    }
}
