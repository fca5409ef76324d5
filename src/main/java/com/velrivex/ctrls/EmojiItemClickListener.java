package com.velrivex.ctrls;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the emoji of a tapped EmojiPage cell (the delete cell included) to the page's chooser.
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiPage emojiPage;

    EmojiItemClickListener(EmojiPage emojiPage) {
        this.emojiPage = emojiPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (emojiPage.itemChooseListener != null) {
            emojiPage.itemChooseListener.onItemChosen(((EmojiPage.EmojiItem) view).emoji);
        }
    }
}
