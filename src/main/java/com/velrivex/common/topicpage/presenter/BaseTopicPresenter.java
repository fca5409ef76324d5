package com.velrivex.common.topicpage.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

/**
 * Abstract base that ties BasePresenter to TopicView, giving TopicPresenter a view with topic
 * detail and list methods.
 */
public abstract class BaseTopicPresenter extends BasePresenter<TopicView> {
    public BaseTopicPresenter(Context context) {
        super(context);
    }
}
