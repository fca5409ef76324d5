/*
 * Connects the smiley panel to the reply input. Delete removes text the way a delete key press
 * would, and picking an emoji inserts its image at the cursor.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.KeyEvent;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;

class SmileyListener
    implements SmileyActionListener
{
    SmileyListener(ReplyListPage page1)
    {
        page = page1;
    }
    public void onDeleteClick()
    {
        String s = page.editText.getText().toString();
        // The delete key is only simulated when the input holds text.
        if (s != null && s.length() > 0)
            page.editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(0, KeyEvent.KEYCODE_DEL));
    }
    public void onEmojiSelected(Emoji emoji)
    {
        page.emojiShown = true;
        // Insertion happens at the selection start, so a selected range is kept rather than
        // replaced.
        int selectionStart = page.editText.getSelectionStart();
        page.editText.getText().insert(selectionStart, new SmileyParser(page.getContext()).insertSmileyImages(emoji.name, 34));
    }
    final ReplyListPage page;
}
