/*
 * Observer that TopicPresenter subscribes for a topic's detail. On success it passes the result to
 * the view's showTopicDetail, and on failure it shows the message as a toast.
 */
package com.velrivex.common.topicpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.topic.TopicDetail;

class TopicDetailCallback extends BaseObserver<TopicDetail> {

    final TopicPresenter presenter;

    TopicDetailCallback(TopicPresenter presenter, int hashcode) {
        super(hashcode);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<TopicDetail> data) throws Exception {
        presenter.getView().showTopicDetail(data.getData().getResult());
    }

    @Override
    protected void onFailure(TopicDetail data, int errorCode, String msg) {
        // The error code is ignored here; only the message reaches the user.
        presenter.getView().showToast(msg);
    }
}
