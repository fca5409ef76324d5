/*
 * Delete button of a text item's bottom dialog: it closes the dialog first, then asks the item's
 * activity to delete that item's message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteItemClickListener implements View.OnClickListener {
    final TypeLeftTextLongClickListener holder;
    final BottomDialog dialog;

    DeleteItemClickListener(TypeLeftTextLongClickListener leftTextLongClickListener, BottomDialog bottomDialog) {
        this.holder = leftTextLongClickListener;
        this.dialog = bottomDialog;
    }

    public void onClick(View v) {
        // Dismissed before deleting, so the dialog does not stay over a list that is changing.
        this.dialog.dismiss();
        this.holder.text.activity.deleteMessageAsync(this.holder.text.itemInfo);
    }
}
