package com.velrivex.common.opusdetailpage.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

/**
 * Operations of the detail page. Each one reports its outcome through OpusDetailPageView, not through
 * a return value.
 */
public abstract class OpusDetailPresenter extends BasePresenter<OpusDetailPageView> {
    public OpusDetailPresenter(Context context) {
        super(context);
    }

    public abstract void deleteArticle(String articleId);
    public abstract void loadComments(String artId, int page);
    public abstract void deleteComment(String cmtId, String artId);
    /**
     * toCmtId and toNickname are null when the comment replies to no one.
     */
    public abstract void addComment(String artId, String content, String type, String toCmtId, String toNickname);
    public abstract void likeArticle(String artId);
    public abstract void followUser(String friendId);
    public abstract void collectArticle(String artId);
}
