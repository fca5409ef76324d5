/*
 * Receives the result of OpusPresenter.collectArticle. Success calls the view's onPause, and
 * onResult shows the message as a toast and calls onResume.
 */
package com.velrivex.common.meetpage.holder;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class UnlikeCallback extends BaseObserver<String> {
    final OpusPresenter presenter;
    UnlikeCallback(OpusPresenter presenter, int targetHashCode) {
        super(targetHashCode);
        this.presenter = presenter;
    }
    @Override
    protected void onSuccess(BaseModel<String> model) throws Exception {
        presenter.getView().onPause();
    }

    @Override
    protected void onResult(String result, int status, String msg) {
        presenter.getView().showToast(msg);
        presenter.getView().onResume();
    }
}
