/*
 * Delivers a page requested by OpusListPresenter: the list goes through CommonUtils.fillOpusData
 * and then to showOpusListPage.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.MeetOpusList;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

class OpusListSubscriber extends BaseObserver<MeetOpusList> {

    final OpusListPresenter presenter;

    OpusListSubscriber(OpusListPresenter presenter, int viewId) {
        super(viewId);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<MeetOpusList> t) throws Exception {
        // Data and result are dereferenced without checks, so a success must carry both.
        ArrayList<OpusListInfo> list = t.getData().getResult().list;

        CommonUtils.fillOpusData(list);

        presenter.getView().showOpusListPage(list);
    }

    @Override
    protected void onResult(MeetOpusList validateBean, int code, String desc) {
        // On a non-success result the view gets showLoading, then a toast with the description.
        presenter.getView().showLoading();
        presenter.getView().showToast(desc);
    }

}
