/*
 * Delivers the SearchTopicData of a successful topic search to showSearchResults, and reports a
 * failure by showing the error message as a toast; the data passed to onFailure is not used.
 */
package com.velrivex.common.friendpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.SearchTopicData;

class SearchTopicCallback extends BaseObserver<SearchTopicData>{

    final SearchTopicPresenter presenter;

    SearchTopicCallback(SearchTopicPresenter presenter, int viewHash) {
        super(viewHash);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<SearchTopicData> data) throws Exception {
        presenter.getView().showSearchResults(data.getData().getResult());
    }

    @Override
    protected void onFailure(SearchTopicData searchTopicData, int errorNo, String errorMsg) {
        presenter.getView().showToast(errorMsg);
    }
}
