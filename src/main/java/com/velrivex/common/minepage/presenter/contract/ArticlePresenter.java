/*
 * Abstract presenter bound to ArticleView that only passes the context to BasePresenter.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ArticlePresenter extends BasePresenter<ArticleView> {
    public ArticlePresenter(Context context) {
        super(context);
    }
}
