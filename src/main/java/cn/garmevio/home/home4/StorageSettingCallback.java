/*
 * Dialog button callback that closes its CustomDialog and opens the system internal-storage
 * settings screen.
 */
package cn.garmevio.home.home4;

import android.content.Intent;
import android.provider.Settings;

import cn.garmevio.utils.CustomDialog;
import cn.garmevio.widget.FullscreenDialog;

class StorageSettingCallback implements CustomDialog.DialogCallback
{
    final HomeTipController owner;

    final CustomDialog dialog;

    StorageSettingCallback(HomeTipController owner, CustomDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(FullscreenDialog dialog)
    {
        // This dismisses the dialog stored at construction, not the FullscreenDialog argument,
        // whose name shadows the field.
        this.dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        this.owner.getContext().startActivity(intent);
    }
}
