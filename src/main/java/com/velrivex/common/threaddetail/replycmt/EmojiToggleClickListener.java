/*
 * Toggles between the emoji panel and the soft keyboard. emojiPanelOpen holds the state, and the
 * note's handler delays the second half of each switch.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class EmojiToggleClickListener implements View.OnClickListener {
    final ReplayCircleNote note;

    EmojiToggleClickListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        if (this.note.emojiPanelOpen) {
            this.note.emojiContainer.setVisibility(View.GONE);
            this.note.emojiButton.clearColorFilter();
            this.note.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
            // Closing: after 150 ms HideKeyboardTask brings the keyboard back up for inputEdit.
            this.note.handler.postDelayed(new HideKeyboardTask(this), 150);
            return;
        }
        // Opening: hide the keyboard first, set the flag at once, and show the panel 200 ms later
        // in ShowEmojiTask.
        CommonUtils.hideSoftKeyboard((Activity) this.note.getContext());
        this.note.inputEdit.requestFocus();
        this.note.emojiPanelOpen = true;
        this.note.handler.postDelayed(new ShowEmojiTask(this), 200);
    }
}
