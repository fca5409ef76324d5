/*
 * Receives the result of sending a reply: success calls the view's onReplySent and ignores the
 * response body, and onResult shows the server's msg as a toast.
 */
package com.velrivex.common.threaddetail.replycmt.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class ReplySendCallback extends BaseObserver<Object> {
    final ReplyPresenterImpl presenter;

    ReplySendCallback(ReplyPresenterImpl presenter, int tag) {
        super(tag);
        this.presenter = presenter;
    }

    @Override
    protected void onResult(Object data, int code, String msg) {
        presenter.getView().showToast(msg);
    }

    @Override
    protected void onSuccess(BaseModel<Object> response) throws Exception {
        presenter.getView().onReplySent();
    }
}
