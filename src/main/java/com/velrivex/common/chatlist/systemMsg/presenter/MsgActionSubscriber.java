/*
 * Passes the outcome of a notice action request to the presenter's view. Both callbacks end in
 * onActionDone.
 */
package com.velrivex.common.chatlist.systemMsg.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class MsgActionSubscriber extends BaseObserver<Object> {

    final SystemMsgPresenter presenter;

    MsgActionSubscriber(SystemMsgPresenter presenter,int tag) {
        super(tag);
        this.presenter = presenter;
    }

    @Override
    protected void onResult(Object phones, int statusCode, String message) {
        // The server message is passed along as the single extra string.
        presenter.getView().onActionDone(true,message);
    }

    @Override
    protected void onSuccess(BaseModel<Object> baseModel) throws Exception {
        presenter.getView().onActionDone(true);
    }
}
