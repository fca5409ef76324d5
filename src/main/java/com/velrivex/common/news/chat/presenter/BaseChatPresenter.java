/*
 * Abstract base that binds chat presenters to ChatView and passes the Context up to BasePresenter.
 */
package com.velrivex.common.news.chat.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class BaseChatPresenter extends BasePresenter<ChatView> {
    public BaseChatPresenter(Context context) {
        super(context);
    }
}
