/*
 * Handles a follow-on feed page requested by loadPageByTime. The list goes through
 * CommonUtils.fillOpusData and is appended to the view, and the result's time value is then passed
 * to showError.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.MeetOpusList;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

class PageSubscriber extends BaseObserver<MeetOpusList> {

    final SelectPresenter presenter;

    PageSubscriber(SelectPresenter presenter, int viewId) {
        super(viewId);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<MeetOpusList> t) throws Exception {

        // A successful response must carry data and a result, since both are read twice without
        // checks.
        ArrayList<OpusListInfo> list = t.getData().getResult().list;
        CommonUtils.fillOpusData(list);

        presenter.getView().appendOpusList(list);
        presenter.getView().showError(t.getData().getResult().time);
    }

    @Override
    protected void onResult(MeetOpusList validateBean, int code, String desc) {
        // A non-success result calls showLoading, then shows the description as a toast.
        presenter.getView().showLoading();
        presenter.getView().showToast(desc);
    }

}
