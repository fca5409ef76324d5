/*
 * Resend button of the text bubble's menu: it dismisses the menu, then gives the bubble's message
 * to the MessageLoader worker for the current chat partner's id to upload again.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;
import com.taltabex.chat.model.ChatMessage;

class ResendTextClickListener implements View.OnClickListener {
    final TextMenuClickListener owner;
    final BottomDialog menu;
    ResendTextClickListener(TextMenuClickListener owner, BottomDialog menu) {
        this.owner = owner;
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.dismiss();
        ChatMessage message = owner.bubble.item;
        MessageLoader.Worker loader = MessageLoader.getLoader(owner.bubble.activity.getReceiverId());
        loader.upload(message);
    }
}
