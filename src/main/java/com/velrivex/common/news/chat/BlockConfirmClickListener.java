/*
 * Confirms a block request from the chat menu: it closes the confirmation dialog and asks the
 * presenter to block the current receiver.
 */
package com.velrivex.common.news.chat;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class BlockConfirmClickListener implements View.OnClickListener {
    final BlockMenuClickListener owner;
    final BottomDialog dialog;

    BlockConfirmClickListener(BlockMenuClickListener owner, BottomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The activity is reached through the menu listener and then the chat click listener that
        // created it.
        owner.owner.activity.chatPresenter.blockUser(owner.owner.activity.receiverId);
    }
}
