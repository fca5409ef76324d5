/*
 * Passes the RecommendTopicData result of a successful topic-list request straight to
 * showRecommendTopics. Failures are ignored: onFailure has an empty body, so the view shows
 * neither a toast nor any change.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.topic.RecommendTopicData;

class RecommendTopicCallback extends BaseObserver<RecommendTopicData>{

    final RecommendTopicPresenter presenter;

    RecommendTopicCallback(RecommendTopicPresenter presenter, int viewHash) {
        super(viewHash);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<RecommendTopicData> data) throws Exception {
        presenter.getView().showRecommendTopics(data.getData().getResult());
    }

    @Override
    protected void onFailure(RecommendTopicData data, int errorNo, String errorMsg) {

    }
}
