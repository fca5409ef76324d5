/*
 * Delete button of the voice bubble's long-press menu: it closes the menu, then passes the
 * bubble's message to the chat activity's deleteMessageAsync.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteOnlyClickListener implements View.OnClickListener {
    final SoundLongClickListener owner;
    final BottomDialog menu;
    DeleteOnlyClickListener(SoundLongClickListener owner, BottomDialog menu) {
        this.owner = owner;
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.dismiss();
        owner.bubble.chatActivity.deleteMessageAsync(owner.bubble.item);
    }
}
