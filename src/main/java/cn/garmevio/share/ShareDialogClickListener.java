/*
 * Click handler that logs the user out through the page's accountManager, then dismisses the
 * dialog it was built with.
 */
package cn.garmevio.share;

import android.app.Dialog;
import android.view.View;

class ShareDialogClickListener implements View.OnClickListener
{
    final SharePage owner;
    final Dialog dialog;

    ShareDialogClickListener(SharePage owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.accountManager.logout(owner.getContext());
        dialog.dismiss();
    }
}
