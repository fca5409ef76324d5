/*
 * Dialog button handler that closes the page's confirm dialog, which onResourcesFailed shows after
 * a download fails.
 */
package cn.garmevio.MaterialMgr2;

import android.content.DialogInterface;

class IntroDismissListener implements DialogInterface.OnClickListener {
    final ThemeIntroPage page;

    IntroDismissListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // There is no null check, so this listener must only be attached once confirmDialog
        // exists.
        this.page.confirmDialog.dismiss();
    }
}
