/*
 * Dialog button handler that closes the page's network dialog, if one has been created.
 */
package cn.garmevio.MaterialMgr2;

import android.content.DialogInterface;

class IntroDialogListener implements DialogInterface.OnClickListener {
    final ThemeIntroPage page;

    IntroDialogListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.page.networkDialog != null) {
            this.page.networkDialog.dismiss();
        }
    }
}
