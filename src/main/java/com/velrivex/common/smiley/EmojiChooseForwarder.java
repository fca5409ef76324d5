/*
 * Relays emoji picks and delete taps to the owning view's emojiChooseListener, which is read on
 * each call, so a listener set later still gets events; while it is null, events are dropped.
 */
package com.velrivex.common.smiley;

import com.velrivex.common.smiley.emoji.Emoji;

class EmojiChooseForwarder implements SmileyActionListener {
    final SmileyView1 view;

    EmojiChooseForwarder(SmileyView1 view){
        this.view = view;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        if(view.emojiChooseListener != null)
            view.emojiChooseListener.onEmojiSelected(emoji);
    }

    @Override
    public void onDeleteClick() {
        if(view.emojiChooseListener != null){
            view.emojiChooseListener.onDeleteClick();
        }
    }
}
