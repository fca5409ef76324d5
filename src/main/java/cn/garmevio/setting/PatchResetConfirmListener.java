package cn.garmevio.setting;

import android.content.DialogInterface;

/**
 * The confirm button of the restore-defaults dialog: the camera's switches and its calibration go
 * back to their defaults.
 */
class PatchResetConfirmListener implements DialogInterface.OnClickListener {

    final SettingClickListener owner;

    PatchResetConfirmListener(SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.restoreDefaults();
    }
}
