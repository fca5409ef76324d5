/*
 * Bridges the smiley picker to the reply box. A chosen emoji is inserted as an image span at the
 * cursor, and the picker's delete key becomes a backspace key event on the input.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.text.Editable;
import android.view.KeyEvent;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;

class EmojiSelectHandler implements SmileyActionListener {
    final ThreadDetailInfoReply reply;

    EmojiSelectHandler(ThreadDetailInfoReply reply) {
        this.reply = reply;
    }

    @Override
    public void onEmojiSelected(Emoji smiley) {
        reply.emojiVisible = true;
        int position = reply.commentInput.getSelectionStart();
        Editable editable = reply.commentInput.getText();
        // insertSmileyImages receives the emoji name and a size of 1024 / 30, which integer
        // division makes 34. The returned span is inserted at the selection start, so a selected
        // range is not replaced.
        CharSequence spannable = new SmileyParser(reply.context).insertSmileyImages(smiley.name, 1024 / 30);
        editable.insert(position, spannable);
    }

    @Override
    public void onDeleteClick() {
        String text = reply.commentInput.getText().toString();
        // Empty input returns early, so no delete event is dispatched. Otherwise KEYCODE_DEL makes
        // the EditText remove the character or span before the cursor, as a hardware backspace
        // would.
        if (text == null || text.length() <= 0) {
            return;
        }
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        reply.commentInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }
}
