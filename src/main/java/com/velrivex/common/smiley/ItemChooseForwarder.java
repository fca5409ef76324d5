/*
 * Relays picks and delete taps to the owning view's itemChooseListener, which is looked up on each
 * call; while it is null, the event is dropped.
 */
package com.velrivex.common.smiley;

import com.velrivex.common.smiley.emoji.Emoji;

class ItemChooseForwarder implements SmileyActionListener {
    final SmileyView1 view;

    ItemChooseForwarder(SmileyView1 view){
        this.view = view;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        if(view.itemChooseListener != null)
            view.itemChooseListener.onEmojiSelected(emoji);
    }

    @Override
    public void onDeleteClick() {
        if(view.itemChooseListener != null){
            view.itemChooseListener.onDeleteClick();
        }
    }
}
