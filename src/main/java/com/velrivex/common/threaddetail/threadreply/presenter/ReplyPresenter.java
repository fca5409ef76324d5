package com.velrivex.common.threaddetail.threadreply.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ReplyPresenter extends BasePresenter<ReplyView> {
    /**
     * Returns false when no request is sent, such as for an empty id.
     */
    public abstract boolean deleteReply(String str);

    /**
     * Arguments are thread id, user id and paging cursor.
     */
    public abstract void loadMoreReplies(String str, String str2, String str3);

    public abstract void loadReplies(String str, String str2);

    public ReplyPresenter(Context context) {
        super(context);
    }
}
