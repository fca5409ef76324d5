/*
 * Enables the send button only while the input field holds text. With at least one character the
 * button is fully opaque and clickable; when the field is empty it is half opaque and not
 * clickable.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {
    final ReplayCircleNote note;

    ReplyTextWatcher(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.note.inputEdit.getText().length() > 0) {
            this.note.sendButton.setAlpha(1.0f);
            this.note.sendButton.setClickable(true);
            return;
        }
        // This runs on every change, including deletion of the last character, so clearing the
        // field disables send again.
        this.note.sendButton.setAlpha(0.5f);
        this.note.sendButton.setClickable(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
