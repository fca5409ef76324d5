/*
 * Inserts emojis picked in the smiley panel into the comment edit text at the cursor, and handles
 * the panel's delete button.
 */
package com.velrivex.common.meetpage.slide;

import android.view.KeyEvent;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;

/**
 * 将 Emoji 插入编辑框。
 */
class SmileyInsertListener implements SmileyActionListener {
    final ArticleCommentFragment fragment;

    SmileyInsertListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        // smileyShown is kept true so that closing the keyboard does not reset the reply target
        // while the user picks emojis.
        fragment.view.smileyShown = true;
        int selectionStart = fragment.view.editText.getSelectionStart();
        SmileyParser parser = new SmileyParser(fragment.getContext());
        CharSequence span = parser.insertSmileyImages(emoji.name, 34);
        // The emoji span is inserted at the start of the current selection.
        fragment.view.editText.getText().insert(selectionStart, span);
    }

    @Override
    public void onDeleteClick() {
        String content = fragment.view.editText.getText().toString();
        if (content != null && content.length() > 0) {
            // A simulated Delete key press lets the edit text's own key handling remove text
            // before the cursor. Nothing happens when the text is empty.
            fragment.view.editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }
}
