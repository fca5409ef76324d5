/*
 * Receives the result of OpusPresenter.followUser and reports it to the presenter's view.
 */
package com.velrivex.common.meetpage.holder;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class FollowCallback extends BaseObserver<Object> {
    final OpusPresenter presenter;
    FollowCallback(OpusPresenter presenter, int targetHashCode) {
        super(targetHashCode);
        this.presenter = presenter;
    }

    @Override
    protected void onResult(Object result, int status, String msg) {
        // The message is shown as a toast and the follow state is reset. The view is fetched from
        // the presenter at the moment the result arrives.
        presenter.getView().showToast(msg);
        presenter.getView().resetFollowState();
    }

    @Override
    protected void onSuccess(BaseModel<Object> model) throws Exception {
        // "follow" is the only value this class ever passes to onFollowChanged.
        presenter.getView().onFollowChanged("follow");
    }
}
