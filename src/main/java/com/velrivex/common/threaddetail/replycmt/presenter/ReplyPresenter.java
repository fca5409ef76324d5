/*
 * Declares the reply screen's three requests, bound to a ReplyView: load a page of replies, send a
 * reply optionally aimed at a post, and delete a post.
 */
package com.velrivex.common.threaddetail.replycmt.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ReplyPresenter extends BasePresenter<ReplyView> {
    public ReplyPresenter(Context context) {
        super(context);
    }
    public abstract void loadReplies(String threadId, int page);
    public abstract void sendReply(String threadId, String content, String toPostId);
    public abstract void deletePost(String postId);
}
