/*
 * Click handler that opens the owner's link with the owner's context, then dismisses the alert
 * dialog it was built with.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.view.View;

import cn.garmevio.tianutils.LinkUtils;

class DismissAlertClickListener implements View.OnClickListener
{
    final MessageDialogRunnable owner;
    final AlertDialog dialog;

    DismissAlertClickListener(MessageDialogRunnable owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LinkUtils.openLink(owner.context, owner.link);
        dialog.dismiss();
    }
}
