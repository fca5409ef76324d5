/*
 * Delete button of the voice bubble's tap menu: it dismisses the menu first, then hands the
 * bubble's message to the chat activity's deleteMessageAsync.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteSoundClickListener implements View.OnClickListener {
    final SoundMenuClickListener owner;
    final BottomDialog menu;
    DeleteSoundClickListener(SoundMenuClickListener owner, BottomDialog menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        owner.bubble.chatActivity.deleteMessageAsync(owner.bubble.item);
    }
}
