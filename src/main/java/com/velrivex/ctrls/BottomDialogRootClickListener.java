/*
 * Dismisses the bottom dialog when its full-screen root view, the area around the rows, is tapped.
 */
package com.velrivex.ctrls;

import android.view.View;

class BottomDialogRootClickListener implements View.OnClickListener
{
    final BottomDialog dialog;
    BottomDialogRootClickListener(BottomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
