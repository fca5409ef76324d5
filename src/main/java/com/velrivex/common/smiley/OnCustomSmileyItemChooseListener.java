package com.velrivex.common.smiley;

/**
 * Told which of the user's own stickers was chosen on the chat's smiley panel.
 */
public interface OnCustomSmileyItemChooseListener {
    public void onItemChoose(SmileyInfo smiley);
}
