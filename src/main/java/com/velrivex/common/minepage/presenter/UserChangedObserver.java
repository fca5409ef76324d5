/*
 * Shared save observer for MineUploadPresenter. On success it calls onSaveSuccess, then dispatches
 * a ".community.action.changeuser" CommunityMessage carrying the presenter's context. On failure
 * it toasts the message and calls showLoading.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class UserChangedObserver extends BaseObserver<Object> {
    final MineUploadPresenter presenter;

    UserChangedObserver(MineUploadPresenter mineUploadPresenter, int hashCode) {
        super(hashCode);
        presenter = mineUploadPresenter;
    }

    @Override
    protected void onSuccess(BaseModel<Object> result) throws Exception {
        presenter.getView().onSaveSuccess();
        // The message is dispatched only after onSaveSuccess returns.
        com.velrivex.common.CommunityImpl.CommunityManager.getInstance().dispatch(new CommunityMessage(".community.action.changeuser", presenter.context));
    }

    @Override
    protected void onResult(Object data, int code, String msg) {
        presenter.getView().showToast(msg);
        presenter.getView().showLoading();
    }
}
