/*
 * Observer that TopicPresenter subscribes for a topic's list of works. On success it runs
 * CommonUtils.fillOpusData over the result and passes it to showOpusList. On failure it only shows
 * the message as a toast.
 */
package com.velrivex.common.topicpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.utils.CommonUtils;

import java.util.List;

class TopicOpusListCallback extends BaseObserver<List<OpusListInfo>> {

    final TopicPresenter presenter;

    TopicOpusListCallback(TopicPresenter presenter, int hashcode) {
        super(hashcode);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<List<OpusListInfo>> data) throws Exception {
        List<OpusListInfo> list = data.getData().getResult();
        CommonUtils.fillOpusData(list);

        presenter.getView().showOpusList(list);
    }

    @Override
    protected void onFailure(List<OpusListInfo> data, int errorCode, String msg) {
        presenter.getView().showToast(msg);
    }
}
