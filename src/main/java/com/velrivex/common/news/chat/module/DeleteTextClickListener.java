/*
 * Delete button of the text bubble's tap menu: it dismisses the menu, then hands the bubble's
 * message to the activity's deleteMessageAsync for removal.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteTextClickListener implements View.OnClickListener {
    final TextMenuClickListener owner;
    final BottomDialog menu;
    DeleteTextClickListener(TextMenuClickListener owner, BottomDialog menu) {
        this.owner = owner;
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.dismiss();
        owner.bubble.activity.deleteMessageAsync(owner.bubble.item);
    }
}
