/*
 * Dialog button handler that closes the item's dialog and then starts the item's download the same
 * way a tap on its download button does.
 */
package cn.garmevio.MaterialMgr2;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final BaseItem baseItem;

    DownloadConfirmListener(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.baseItem.dialog != null) {
            this.baseItem.dialog.dismiss();
        }
        // The download button is routed through the item's own touch listener, so any state check
        // that listener makes on the button still applies.
        this.baseItem.touchListener.onClick(this.baseItem.downloadBtn);
    }
}
