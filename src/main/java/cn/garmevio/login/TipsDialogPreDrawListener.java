/*
 * Reads the content layout's measured height just before its first draw and stores it as the
 * dialog height.
 */
package cn.garmevio.login;

import android.view.ViewTreeObserver;

class TipsDialogPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final TipsDialog dialog;

    TipsDialogPreDrawListener(TipsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so later frames skip this. Returning false cancels this one draw pass.
        this.dialog.contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        this.dialog.dialogHeight = this.dialog.contentLayout.getMeasuredHeight();
        return false;
    }
}
