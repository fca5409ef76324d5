/*
 * Delivers a list of system messages to the presenter's view. Both callbacks end in
 * showSystemMsgs.
 */
package com.velrivex.common.chatlist.systemMsg.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.systemMsg.SystemMsgInfo;

import java.util.List;

class MsgListSubscriber extends BaseObserver<List<SystemMsgInfo>> {

    final SystemMsgPresenter presenter;

    MsgListSubscriber(SystemMsgPresenter presenter,int tag) {
        super(tag);
        this.presenter = presenter;
    }

    @Override
    protected void onResult(List<SystemMsgInfo> phones, int statusCode, String message) {
        presenter.getView().showSystemMsgs(phones);
    }

    @Override
    protected void onSuccess(BaseModel<List<SystemMsgInfo>> baseModel) throws Exception {
        // Unwraps two levels: first the model's data, then its result list.
        presenter.getView().showSystemMsgs(baseModel.getData().getResult());
    }
}
