/*
 * Click handler for the cancel button. It only dismisses the dialog, and cleanup runs in the
 * popup's dismiss listener.
 */
package com.velrivex.ctrls;

import android.view.View;

class BottomDialogCancelClickListener implements View.OnClickListener
{
    final BottomDialog dialog;
    BottomDialogCancelClickListener(BottomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
