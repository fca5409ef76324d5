package com.velrivex.common.opusdetailpage;

/** Reveal the emoji keyboard once the soft keyboard has hidden. */
class ShowEmojiRunnable implements Runnable {
    final EmojiToggleClickListener host;

    ShowEmojiRunnable(EmojiToggleClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Runs 200 ms after the keyboard is hidden, as posted by EmojiToggleClickListener.
        host.activity.bottomInput.setEmojiBtnSelected();
    }
}
