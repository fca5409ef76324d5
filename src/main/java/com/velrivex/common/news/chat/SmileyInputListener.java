/*
 * Connects the smiley panel to the chat input: the delete button sends a delete key event to the
 * input, and a chosen emoji's name is inserted at the cursor and the text re-rendered with smiley
 * images at size 50.
 */
package com.velrivex.common.news.chat;

import android.text.Editable;
import android.view.KeyEvent;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.utils.statistics.CircleShenCeStat;

class SmileyInputListener implements SmileyActionListener {
    final ChatActivity activity;

    SmileyInputListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // com.velrivex.common.smiley.SmileyActionListener
    public void onDeleteClick() {
        String content = this.activity.chatView.inputEdit.getText().toString();
        // Nothing is sent for an empty input.
        if (content != null && content.length() > 0) {
            this.activity.chatView.inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, this.activity.deleteKeyEvent);
        }
    }

    @Override // com.velrivex.common.smiley.SmileyActionListener
    public void onEmojiSelected(Emoji emoji) {
        CircleShenCeStat.trackEvent(activity.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_添加emoji);
        int index = this.activity.chatView.inputEdit.getSelectionEnd();
        Editable content = this.activity.chatView.inputEdit.getText();
        // With the cursor before the end, the name is spliced in: text abcd, cursor 1 and a
        // 3-character name give a, the name, then bcd, with the cursor at 4, just after the name.
        if (index < content.length()) {
            this.activity.chatView.inputEdit.setText(new SmileyParser(activity.getActivityContext()).insertSmileyImages(content.subSequence(0, index).toString() + emoji.name + content.subSequence(index, content.length()).toString(), 50));
            this.activity.chatView.inputEdit.setSelection(emoji.name.length() + index);
            return;
        }
        // At the end of the text the name is appended and the cursor moves to the new end.
        this.activity.chatView.inputEdit.setText(new SmileyParser(activity.getActivityContext()).insertSmileyImages(((Object) this.activity.chatView.inputEdit.getText()) + emoji.name, 50));
        this.activity.chatView.inputEdit.setSelection(this.activity.chatView.inputEdit.getText().length());
    }
}
