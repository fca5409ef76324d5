/*
 * Runnable that shows the soft keyboard for the reply's comment input; toggleEmojiPanel posts it
 * 150 ms after closing the emoji panel.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.utils.CommonUtils;

class HideKeyboardTask implements Runnable {
    final ThreadDetailInfoReply reply;

    HideKeyboardTask(ThreadDetailInfoReply reply) {
        this.reply = reply;
    }

    @Override
    public void run() {
        CommonUtils.showSoftInput(reply.commentInput);
    }
}
