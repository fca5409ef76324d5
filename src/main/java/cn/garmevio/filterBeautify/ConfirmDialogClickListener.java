/*
 * Dialog button handler that tells the page's pageCallback, if one is set, to confirm with the
 * page's context, and then dismisses the dialog in either case.
 */
package cn.garmevio.filterBeautify;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final FilterBeautifyPageV2 page;
    final Dialog dialog;

    ConfirmDialogClickListener(FilterBeautifyPageV2 page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (page.pageCallback != null) {
            page.pageCallback.onConfirm(page.getContext());
        }

        dialog.dismiss();
    }
}
