/*
 * Click handler whose only effect is to dismiss the dialog it was built with.
 */
package cn.garmevio.share;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
        final SharePage page;
        final Dialog dialog;

        DismissDialogClickListener(SharePage page, Dialog dialog) {
            this.page = page;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
}
