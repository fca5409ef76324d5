/*
 * Second step of opening the emoji panel, posted 200 ms after the keyboard hide. It tints the
 * emoji button, switches it to the selected icon and makes the emoji layout visible.
 */
package com.velrivex.common.threaddetail.threaddetail;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class ShowEmojiPanelTask implements Runnable {
    final ThreadDetailInfoReply reply;

    ShowEmojiPanelTask(ThreadDetailInfoReply reply) {
        this.reply = reply;
    }

    @Override
    public void run() {
        CommonUtils.applyDefaultFilter(reply.context, reply.emojiButton);
        reply.emojiButton.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
        reply.emojiLayout.setVisibility(reply.VISIBLE);
    }
}
