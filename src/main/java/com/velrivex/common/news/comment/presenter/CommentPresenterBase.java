/*
 * Binds BasePresenter to CommentView, so getView() in comment presenters returns the comment
 * screen contract.
 */
package com.velrivex.common.news.comment.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class CommentPresenterBase extends BasePresenter<CommentView> {

    public CommentPresenterBase(Context mContext) {
        super(mContext);
    }
}
