/*
 * Handles the meet list response: it passes the list through CommonUtils.fillOpusData and then to
 * showOpusList.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.MeetOpusList;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

class MeetListSubscriber extends BaseObserver<MeetOpusList> {

    final SelectPresenter presenter;

    MeetListSubscriber(SelectPresenter presenter, int viewId) {
        super(viewId);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<MeetOpusList> t) throws Exception {
        // Missing data still reaches the view as an empty list, so showOpusList is called on every
        // successful response.
        if (t.getData() == null) {
            presenter.getView().showOpusList(new ArrayList<OpusListInfo>());
            return;
        }

        ArrayList<OpusListInfo> data = t.getData().getResult().list;


        CommonUtils.fillOpusData(data);

        presenter.getView().showOpusList(data);
    }

    /**
     * Non-success results leave the view unchanged.
     */
    @Override
    protected void onResult(MeetOpusList validateBean, int code, String desc) {

    }

}
