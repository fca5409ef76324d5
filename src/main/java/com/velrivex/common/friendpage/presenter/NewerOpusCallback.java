/*
 * Wraps each article from a newer-items response in an OpusListInfo with rftype 1 and passes the
 * list to showNewer. On failure it calls showLoading and shows the error message as a toast.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

class NewerOpusCallback extends BaseObserver<ArrayList<ArticleDetailInfo>> {

    final OpusListPresenter presenter;

    NewerOpusCallback(OpusListPresenter presenter, int viewHash) {
        super(viewHash);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ArrayList<ArticleDetailInfo>> data) throws Exception {

        ArrayList<ArticleDetailInfo> opusList = data.getData().getResult();
        ArrayList<OpusListInfo> opusListInfos = new ArrayList<>();
        for (int i = 0; i < opusList.size(); i++) {
            OpusListInfo opusListInfo = new OpusListInfo();
            opusListInfo.rftype = 1;
            opusListInfo.opusData = opusList.get(i);
            opusListInfos.add(opusListInfo);
        }
        // An empty result still reaches showNewer here, whereas MoreOpusCallback returns early on
        // an empty page.
        presenter.getView().showNewer(opusListInfos);
    }

    @Override
    protected void onFailure(ArrayList<ArticleDetailInfo> infos, int errorNo, String errorMsg) {
        presenter.getView().showLoading();
        presenter.getView().showToast(errorMsg);
    }
}
