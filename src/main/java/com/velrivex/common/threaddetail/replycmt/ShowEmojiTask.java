/*
 * Second half of opening the emoji panel, run 200 ms after EmojiToggleClickListener hid the
 * keyboard. It tints the emoji button with the default filter, switches it to the selected image
 * and shows the panel.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class ShowEmojiTask implements Runnable {
    final EmojiToggleClickListener owner;

    ShowEmojiTask(EmojiToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommonUtils.applyDefaultFilter(this.owner.note.getContext(), this.owner.note.emojiButton);
        this.owner.note.emojiButton.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
        this.owner.note.emojiContainer.setVisibility(View.VISIBLE);
    }
}
