/*
 * Button handler for the block explanation dialog; whichever button is pressed, it only dismisses
 * the dialog.
 */
package com.velrivex.common.news.chat;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChatClickListener owner;

    DismissDialogListener(ChatClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
