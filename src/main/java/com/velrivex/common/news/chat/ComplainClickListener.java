/*
 * Handles the report entry of the chat menu: it closes the menu and reports the current receiver
 * with the fixed reason tag user_complain.
 */
package com.velrivex.common.news.chat;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class ComplainClickListener implements View.OnClickListener {
    final ChatClickListener owner;
    final BottomDialog dialog;

    ComplainClickListener(ChatClickListener owner, BottomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(
      View view) {
        dialog.dismiss();
        owner.activity.reportChat("user_complain", owner.activity.receiverId);
    }
}
