/*
 * Connects the smiley picker to the input field. A picked emoji is inserted as an image span at
 * the cursor, and the picker's delete key removes one character through a simulated delete key
 * press.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;
import android.view.KeyEvent;

class SmileyInputListener implements SmileyActionListener {
    final ReplayCircleNote note;

    SmileyInputListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        // Keeps emojiPanelOpen true while emoji are being picked.
        this.note.emojiPanelOpen = true;
        int index = this.note.inputEdit.getSelectionStart();
        this.note.inputEdit.getText().insert(index, new SmileyParser(this.note.getContext()).insertSmileyImages(emoji.name, 34));
    }

    @Override
    public void onDeleteClick() {
        String body = this.note.inputEdit.getText().toString();
        // With an empty field, no key press is sent.
        if (body != null && body.length() > 0) {
            this.note.inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, this.note.deleteKeyEvent);
        }
    }
}
