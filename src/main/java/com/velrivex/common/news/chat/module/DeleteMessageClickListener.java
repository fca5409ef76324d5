/*
 * Delete button of a received image's bottom dialog: it closes the dialog, then asks the chat
 * activity to delete the image's message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteMessageClickListener implements View.OnClickListener {
    final LeftImageLongClickListener holder;
    final BottomDialog dialog;

    DeleteMessageClickListener(LeftImageLongClickListener leftImageLongClickListener, BottomDialog bottomDialog) {
        this.holder = leftImageLongClickListener;
        this.dialog = bottomDialog;
    }

    public void onClick(View v) {
        // Dismissed before deleting, so the dialog does not stay over a list that is changing.
        this.dialog.dismiss();
        this.holder.image.chatActivity.deleteMessageAsync(this.holder.image.message);
    }
}
