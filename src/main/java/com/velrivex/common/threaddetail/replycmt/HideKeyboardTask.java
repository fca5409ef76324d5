/*
 * Delayed step posted by EmojiToggleClickListener when it closes the emoji panel; it shows the
 * soft keyboard on the note's input field.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.utils.CommonUtils;

class HideKeyboardTask implements Runnable {
    final EmojiToggleClickListener owner;

    HideKeyboardTask(EmojiToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommonUtils.showSoftInput(this.owner.note.inputEdit);
    }
}
