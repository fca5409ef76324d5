/*
 * Receives the response to one user search. onSuccess hands the page's user list to the view.
 * onResult shows the message as a toast and then calls showLoading, which restores canLoad and
 * steps the page back.
 */
package com.velrivex.common.SearchPage;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.SearchData;

final class SearchSubscriber extends BaseObserver<SearchData> {
    final UserSearchPresenter presenter;

    SearchSubscriber(UserSearchPresenter presenter, int i) {
        super(i);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<SearchData> t) throws Exception {
        // showSearchResult treats a null or empty list as an empty page.
        presenter.getView().showSearchResult(t.getData().getResult().user.data);
    }

    @Override
    protected void onResult(SearchData data, int code, String msg) {
        presenter.getView().showToast(msg);
        presenter.getView().showLoading();
    }

}
