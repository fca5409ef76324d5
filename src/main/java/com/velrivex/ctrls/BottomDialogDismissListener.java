/*
 * Runs however the bottom dialog's popup closes. It notifies the optional callback, clears showing
 * so show works again, and restores full window alpha.
 */
package com.velrivex.ctrls;

import android.widget.PopupWindow;

import com.velrivex.utils.CommonUtils;

class BottomDialogDismissListener implements PopupWindow.OnDismissListener
{
    final BottomDialog dialog;
    BottomDialogDismissListener(BottomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss()
    {
        if(this.dialog.dismissCallback != null)
        {
            this.dialog.dismissCallback.onDismiss();
        }
        this.dialog.showing = false;
        CommonUtils.setWindowAlpha(1.0f, this.dialog.context);
    }
}
