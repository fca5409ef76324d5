/*
 * Binds topic-search presenters to SearchTopicView through BasePresenter and adds no members of
 * its own.
 */
package com.velrivex.common.friendpage.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class SearchTopicPresenterBase extends BasePresenter<SearchTopicView> {

    public SearchTopicPresenterBase(Context context) {
        super(context);
    }
}
