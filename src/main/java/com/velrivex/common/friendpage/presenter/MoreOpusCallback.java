/*
 * Handles the response for the next page of older items. A non-empty result becomes OpusListInfo
 * rows for showMore, an empty page only hides the loading indicator, and a failure calls
 * showLoading and then shows the error message as a toast.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

class MoreOpusCallback extends BaseObserver<ArrayList<ArticleDetailInfo>> {

    final OpusListPresenter presenter;

    MoreOpusCallback(OpusListPresenter presenter, int viewHash) {
        super(viewHash);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ArrayList<ArticleDetailInfo>> data) throws Exception {

        // An empty page stops here without calling showMore, so nothing is appended to the view; a
        // result of size 0 only triggers hideLoading.
        if (data.getData().getResult().size() <= 0){
            presenter.getView().hideLoading();
            return;
        }
        ArrayList<ArticleDetailInfo> opusList = data.getData().getResult();
        ArrayList<OpusListInfo> opusListInfos = new ArrayList<>();
        for (int i = 0; i < opusList.size(); i++) {
            OpusListInfo opusListInfo = new OpusListInfo();
            // Rows are wrapped the same way as in the other opus callbacks: rftype 1 plus the
            // article.
            opusListInfo.rftype = 1;
            opusListInfo.opusData = opusList.get(i);
            opusListInfos.add(opusListInfo);
        }
        presenter.getView().showMore(opusListInfos);
    }

    @Override
    protected void onFailure(ArrayList<ArticleDetailInfo> infos, int errorNo, String errorMsg) {
        presenter.getView().showLoading();
        presenter.getView().showToast(errorMsg);
    }
}
