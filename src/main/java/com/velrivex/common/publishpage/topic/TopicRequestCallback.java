/*
 * Observer for the topic request. A successful model is unwrapped and shown on the presenter's
 * view, and the message string passed to onResult is shown as a toast.
 */
package com.velrivex.common.publishpage.topic;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.topic.RecommendTopicData;

class TopicRequestCallback extends BaseObserver<RecommendTopicData> {
    final RecommendTopicPresenterImpl presenter;

    TopicRequestCallback(RecommendTopicPresenterImpl presenterImpl, int hashCode) {
        super(hashCode);
        this.presenter = presenterImpl;
    }

    @Override
    protected void onSuccess(BaseModel<RecommendTopicData> model) throws Exception {
        // Two levels are unwrapped: the model's data, then that data's result, before the view
        // gets it.
        presenter.getView().showRecommendTopic(model.getData().getResult());
    }

    @Override
    protected void onResult(RecommendTopicData recommendTopicData, int code, String str) {
        presenter.getView().showToast(str);
    }
}
