package cn.garmevio.camera3;

import android.content.DialogInterface;

/**
 * When the dialog closes, resets the page's activeFilterIndex to -1 so no filter is treated as
 * active.
 */
class CameraV4DismissListener implements DialogInterface.OnDismissListener
{
    final CameraPageV4 page;

    CameraV4DismissListener(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        this.page.activeFilterIndex = -1;
    }
}
