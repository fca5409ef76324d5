/*
 * Reports a comment deletion: success toasts the server's status message and then tells the view
 * which cmtId was removed; the onResult path only toasts the message, so the comment stays in the
 * view.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class DeleteCmtObserver extends BaseObserver<Object> {
    final OpusDetailPresenterImpl presenter;
    final String cmtId;

    DeleteCmtObserver(OpusDetailPresenterImpl presenter, int hCode, String cmtId) {
        super(hCode);
        this.presenter = presenter;
        this.cmtId = cmtId;
    }

    @Override
    protected void onResult(Object response, int hCode, String msg) {
        presenter.getView().showToast(msg);
    }

    @Override
    protected void onSuccess(BaseModel<Object> data) throws Exception {
        presenter.getView().showToast(data.getData().getStatus().getMsg());
        presenter.getView().onCommentDeleted(cmtId);
    }
}
