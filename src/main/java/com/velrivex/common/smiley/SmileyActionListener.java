/*
 * Callback pair for a smiley picker: an emoji was chosen, or delete was pressed.
 */
package com.velrivex.common.smiley;

import com.velrivex.common.smiley.emoji.Emoji;

public interface SmileyActionListener {
    public void onEmojiSelected(Emoji emoji);
    public void onDeleteClick();
}
