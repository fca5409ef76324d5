/*
 * Declares the presenter contract for loading recommended topics and pushing them to a
 * RecommendTopicView.
 */
package com.velrivex.common.publishpage.topic;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class RecommendTopicPresenter extends BasePresenter<RecommendTopicView> {

    public RecommendTopicPresenter(Context context) {
        super(context);
    }

    public abstract void loadTopics();

}
