/*
 * Hides the emoji panel and resets the emoji button image; emojiPanelOpen and the button's color
 * filter are left as they are.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import cn.garmevio.communitylib.R;

class EmojiCloseClickListener implements View.OnClickListener {
    final ReplayCircleNote note;

    EmojiCloseClickListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        this.note.emojiContainer.setVisibility(View.GONE);
        this.note.emojiButton.setImageResource(R.drawable.framework_emoji_icon_selector);
    }
}
