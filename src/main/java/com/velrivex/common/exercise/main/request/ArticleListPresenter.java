/*
 * Abstract base that binds a presenter to ArticleListView and only passes the context on to
 * BasePresenter.
 */
package com.velrivex.common.exercise.main.request;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ArticleListPresenter extends BasePresenter<ArticleListView> {

    public ArticleListPresenter(Context context) {
        super(context);
    }
}
