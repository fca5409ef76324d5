/*
 * Reports a follow request: success calls the view's onFollowed without reading the reply body,
 * and the onResult path only toasts the message.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class FollowUserObserver extends BaseObserver<Object> {
    final OpusDetailPresenterImpl presenter;

    FollowUserObserver(OpusDetailPresenterImpl presenter, int hCode) {
        super(hCode);
        this.presenter = presenter;
    }

    @Override
    protected void onResult(Object response, int hCode, String msg) {
        presenter.getView().showToast(msg);
    }

    @Override
    protected void onSuccess(BaseModel<Object> data) throws Exception {
        presenter.getView().onFollowed();
    }
}
