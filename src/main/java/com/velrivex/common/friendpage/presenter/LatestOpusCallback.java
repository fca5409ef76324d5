/*
 * Turns a successful first-page timeline response into OpusListInfo rows and hands them to the
 * view's showLatest. A failure only shows the error message as a toast.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

class LatestOpusCallback extends BaseObserver<ArrayList<ArticleDetailInfo>> {

    final OpusListPresenter presenter;

    LatestOpusCallback(OpusListPresenter presenter, int viewHash) {
        super(viewHash);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ArrayList<ArticleDetailInfo>> data) throws Exception {

        ArrayList<OpusListInfo> opusListInfos = new ArrayList<>();
        // A null payload is not treated as an error. The loop is skipped and showLatest still
        // receives an empty list, so the view hears back on every successful response.
        if (data.getData() != null){
            ArrayList<ArticleDetailInfo> opusList = data.getData().getResult();
            for (int i = 0; i < opusList.size(); i++) {
                OpusListInfo opusListInfo = new OpusListInfo();
                // Every row is tagged rftype 1 and wraps one ArticleDetailInfo, keeping the
                // server's order.
                opusListInfo.rftype = 1;
                opusListInfo.opusData = opusList.get(i);
                opusListInfos.add(opusListInfo);
            }
        }
        presenter.getView().showLatest(opusListInfos);
    }

    @Override
    protected void onFailure(ArrayList<ArticleDetailInfo> infos, int errorNo, String errorMsg) {
        presenter.getView().showToast(errorMsg);
    }
}
