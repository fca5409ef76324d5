/*
 * Observer that OpusListPresenter subscribes for a page of topic works. On success it takes the
 * result list, runs CommonUtils.fillOpusData over it, and hands it to the view. On failure it
 * shows the message as a toast and then calls showLoading.
 */
package com.velrivex.common.topicpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.utils.CommonUtils;

import java.util.List;

class OpusListCallback extends BaseObserver<List<OpusListInfo>> {

    final OpusListPresenter presenter;

    OpusListCallback(OpusListPresenter presenter, int hashcode) {
        super(hashcode);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<List<OpusListInfo>> data) throws Exception {
        List<OpusListInfo> list = data.getData().getResult();
        CommonUtils.fillOpusData(list);

        // fillOpusData runs before the view sees the list, so the view receives the list only
        // after that pass.
        presenter.getView().showOpusList(list);
    }

    @Override
    protected void onFailure(List<OpusListInfo> data, int errorCode, String msg) {
        presenter.getView().showToast(msg);
        // The failure path ends by calling showLoading, unlike TopicOpusListCallback, which only
        // shows the toast.
        presenter.getView().showLoading();
    }
}
