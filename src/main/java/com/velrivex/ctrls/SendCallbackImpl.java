/*
 * Listener for the say-hello send that ignores progress updates and acts only on the final result.
 * On success it starts a new background thread running SendResultTask; on failure it posts
 * SayHelloFailTask through the controller's chatModule.
 */
package com.velrivex.ctrls;

import com.velrivex.common.news.chat.module.MessageLoader;
import com.taltabex.chat.model.ChatMessage;

class SendCallbackImpl implements MessageLoader.ProgressListener {
    final SayHelloController owner;

    SendCallbackImpl(SayHelloController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(ChatMessage message, int sendSize, int totalSize) {
    }

    @Override
    public void onResult(ChatMessage message, boolean success) {
        if (success) {
            Thread sayHelloThread = new Thread(new SendResultTask(this));
            sayHelloThread.start();
        } else {
            owner.chatModule.post(new SayHelloFailTask(this));
        }
    }
}
