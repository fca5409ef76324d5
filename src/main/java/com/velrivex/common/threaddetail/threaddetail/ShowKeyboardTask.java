/*
 * Focuses the comment input and shows the soft keyboard; focusInputDelayed posts it with a 250 ms
 * delay. If the input was not focused before, gaining focus also closes the emoji panel through
 * FocusChangeHandler.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.utils.CommonUtils;

class ShowKeyboardTask implements Runnable {
    final ThreadDetailInfoReply reply;

    ShowKeyboardTask(ThreadDetailInfoReply reply) {
        this.reply = reply;
    }

    @Override
    public void run() {
        reply.commentInput.setFocusable(true);
        reply.commentInput.requestFocus();
        CommonUtils.showSoftInput(reply.commentInput);
    }
}
