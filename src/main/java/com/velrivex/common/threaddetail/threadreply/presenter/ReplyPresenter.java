/*
 * Abstract contract for the reply-list presenter bound to a ReplyView: deleting a thread by id and
 * loading replies either from the start or from a cursor.
 */
package com.velrivex.common.threaddetail.threadreply.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ReplyPresenter extends BasePresenter<ReplyView> {
    public abstract boolean deleteReply(String threadId);

    public abstract void loadMoreReplies(String threadId, String userId, String cursor);

    public abstract void loadReplies(String threadId, String userId);

    public ReplyPresenter(Context context) {
        super(context);
    }
}
