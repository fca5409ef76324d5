/*
 * Receives the result of OpusPresenter.praiseArticle. Success calls the view's onStart, and
 * onResult shows the message as a toast and calls onStop.
 */
package com.velrivex.common.meetpage.holder;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class LikeCallback extends BaseObserver<String> {
    final OpusPresenter presenter;
    LikeCallback(OpusPresenter presenter, int targetHashCode) {
        super(targetHashCode);
        this.presenter = presenter;
    }
    @Override
    protected void onSuccess(BaseModel<String> model) throws Exception {
        presenter.getView().onStart();
    }

    @Override
    protected void onResult(String result, int status, String msg) {
        presenter.getView().showToast(msg);
        presenter.getView().onStop();
    }
}
