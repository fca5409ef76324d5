/*
 * Click handler that only dismisses the dialog it was built with.
 */
package cn.garmevio.filterBeautify;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final FilterBeautifyPageV2 page;
    final Dialog dialog;

    DismissDialogClickListener(FilterBeautifyPageV2 page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
