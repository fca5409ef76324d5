/*
 * Resets the CameraPageV3's activeFilterIndex to -1 whenever the watched dialog is dismissed,
 * however it closed.
 */
package cn.garmevio.camera3;

import android.content.DialogInterface;

class DismissListenerV3 implements DialogInterface.OnDismissListener {
    final CameraPageV3 page;

    DismissListenerV3(CameraPageV3 page) {
        this.page = page;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        page.activeFilterIndex = -1;
    }
}
