/*
 * Handles the first-page feed response: it passes the list through CommonUtils.fillOpusData and
 * hands it to showLatestOpus.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.MeetOpusList;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

class LatestListSubscriber extends BaseObserver<MeetOpusList> {

    final SelectPresenter presenter;

    LatestListSubscriber(SelectPresenter presenter, int viewId) {
        super(viewId);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<MeetOpusList> t) throws Exception {

        // A successful response must carry data and a result, since both are dereferenced here.
        ArrayList<OpusListInfo> list = t.getData().getResult().list;
        CommonUtils.fillOpusData(list);
        presenter.getView().showLatestOpus(list);
    }

    @Override
    protected void onResult(MeetOpusList validateBean, int code, String desc) {
        // A non-success result calls showLoading before showing the description as a toast.
        presenter.getView().showLoading();
        presenter.getView().showToast(desc);
    }

}
