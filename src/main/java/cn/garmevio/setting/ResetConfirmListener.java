package cn.garmevio.setting;

import android.app.Dialog;
import android.view.View;

/**
 * The confirm button of the clear-cache dialog: clears the caches and closes the dialog.
 */
class ResetConfirmListener implements View.OnClickListener {

    final SettingClickListener owner;

    final Dialog dialog;

    ResetConfirmListener(SettingClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.page.clearCache();
        dialog.dismiss();
    }
}
