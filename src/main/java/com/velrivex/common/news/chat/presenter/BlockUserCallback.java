/*
 * Handles the reply to ChatPresenter.blockUser by showing toasts on the presenter's view. onResult
 * shows the server message, or the network_error_and_check string when that message is null or
 * empty. onSuccess first shows the message from the data's status and then calls onBlockSuccess.
 */
package com.velrivex.common.news.chat.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class BlockUserCallback extends BaseObserver<Object> {

    final ChatPresenter presenter;

    BlockUserCallback(ChatPresenter presenter, int requestCode) {
        super(requestCode);
        this.presenter = presenter;
    }


    @Override
    protected void onResult(Object o, int code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(msg);
        }
    }

    @Override
    protected void onSuccess(BaseModel<Object> model) throws Exception {
        presenter.getView().showToast(model.getData().getStatus().getMsg());
        presenter.getView().onBlockSuccess();
    }
}
