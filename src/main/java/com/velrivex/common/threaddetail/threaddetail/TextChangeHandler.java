/*
 * Re-evaluates the send button's enabled look after every change to the comment text, through the
 * reply's TextChangeWatcher listener.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.common.threaddetail.TextChangeWatcher;

class TextChangeHandler implements TextChangeWatcher.TextChangeListener {
    final ThreadDetailInfoReply reply;

    TextChangeHandler(ThreadDetailInfoReply reply) {
        this.reply = reply;
    }

    @Override
    public void onTextChanged2(CharSequence s, int start, int before, int count) {
        reply.updateSendButton();
    }
}
