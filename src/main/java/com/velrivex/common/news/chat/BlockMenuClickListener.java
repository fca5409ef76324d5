/*
 * Handles the block or unblock entry of the chat menu. Unblocking happens at once, while blocking
 * first opens a second bottom dialog whose confirm button runs BlockConfirmClickListener.
 */
package com.velrivex.common.news.chat;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;

class BlockMenuClickListener implements View.OnClickListener {
    final ChatClickListener owner;
    final BottomDialog dialog;

    BlockMenuClickListener(ChatClickListener owner, BottomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(
      View view) {
        // The menu closes before either path; the local dialog declared below is a new
        // confirmation dialog, not this field.
        dialog.dismiss();
        if (owner.activity.isBlocked) {
            owner.activity.chatPresenter.unblockUser(owner.activity.receiverId);
            return;
        }

        BottomDialog dialog = new BottomDialog(owner.activity.getActivityContext());
        dialog.addTopTextItem(owner.activity.getString(R.string.block_tips), 14, 168);
        dialog.addButton(owner.activity.getActivityContext().getString(R.string.ensure), true, new BlockConfirmClickListener(this, dialog));
        dialog.show(owner.activity.getContentView());
    }
}
