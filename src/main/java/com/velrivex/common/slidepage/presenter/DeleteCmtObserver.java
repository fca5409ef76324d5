/*
 * Keeps the id of the comment being deleted, because onSuccess ignores the answer's data and
 * reports that id to the view; onResult only shows msg as a toast.
 */
package com.velrivex.common.slidepage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

/**
 * Tells the view which comment the server deleted; a refusal only shows its message.
 */
class DeleteCmtObserver extends BaseObserver<Object> {
    final ArticleCommentPagePresenter presenter;
    final String cmtId;

    DeleteCmtObserver(ArticleCommentPagePresenter presenter, int hCode, String cmtId) {
        super(hCode);
        this.presenter = presenter;
        this.cmtId = cmtId;
    }

    @Override
    protected void onSuccess(BaseModel<Object> data) throws Exception {
        presenter.getView().onResponseDelete(cmtId);
    }

    @Override
    protected void onResult(Object response, int hCode, String msg) {
        presenter.getView().showToast(msg);
    }
}
