/*
 * Edits the comment input from the emoji panel. A selected emoji is turned into smiley text by a
 * new SmileyParser and inserted at the cursor. The panel's delete button sends a delete key event
 * to the input, but only when the input holds text.
 */
package com.velrivex.common.opusdetailpage;

import android.text.Editable;
import android.view.KeyEvent;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;

class InsertSmileyListener implements SmileyActionListener {
    final OpusDetailActivity activity;

    InsertSmileyListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(Emoji e) {
        // smileyShowing is set again on each pick, so the panel stays marked as open while emojis
        // are being inserted.
        activity.smileyShowing = true;
        int index = activity.bottomInput.getInputView().getSelectionStart();
        Editable et = activity.bottomInput.getInputView().getText();
        et.insert(index, new SmileyParser(activity.getActivityContext())
                .insertSmileyImages(e.name, 34));
    }

    @Override
    public void onDeleteClick() {
        if (activity.bottomInput.getInputView().getText().toString().length() > 0) {
            activity.bottomInput.getInputView().onKeyDown(
                    KeyEvent.KEYCODE_DEL, activity.deleteKeyEvent);
        }
    }
}
