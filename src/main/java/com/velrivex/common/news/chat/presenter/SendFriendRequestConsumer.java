/*
 * Saves an ImUserSync record for the friend after a follow request succeeds. accept ignores its
 * argument and reads the id from the callback, which holds the same value.
 */
package com.velrivex.common.news.chat.presenter;

import com.velrivex.common.notice.ImUserSync;

import io.reactivex.functions.Consumer;

class SendFriendRequestConsumer implements Consumer<String> {
    final SendFriendRequestCallback callback;

    SendFriendRequestConsumer(SendFriendRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String s) throws Exception {
        ImUserSync.saveRecord(callback.friendId, null, null, -1, -1, -1, 1, null);
    }
}
