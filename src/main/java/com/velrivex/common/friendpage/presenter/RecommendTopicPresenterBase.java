/*
 * Binds recommended-topic presenters to RecommendTopicView through BasePresenter and adds no
 * members of its own.
 */
package com.velrivex.common.friendpage.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class RecommendTopicPresenterBase extends BasePresenter<RecommendTopicView>{
    public RecommendTopicPresenterBase(Context context) {
        super(context);
    }
}
