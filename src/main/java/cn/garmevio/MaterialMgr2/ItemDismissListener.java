/*
 * Dialog button handler that only closes the item's dialog. Unlike DownloadConfirmListener, it
 * starts nothing.
 */
package cn.garmevio.MaterialMgr2;

import android.content.DialogInterface;

class ItemDismissListener implements DialogInterface.OnClickListener {
    final BaseItem baseItem;

    ItemDismissListener(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.baseItem.dialog != null) {
            this.baseItem.dialog.dismiss();
        }
    }
}
