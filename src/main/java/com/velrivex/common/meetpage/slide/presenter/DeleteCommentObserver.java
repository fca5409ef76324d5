/*
 * Handles the delete-comment reply. On success it toasts the server message and removes the
 * comment from the view, using the id captured when the request was made. Otherwise it toasts the
 * error.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class DeleteCommentObserver extends BaseObserver<Object> {

    final CommentPresenter presenter;
    final String commentId;

    DeleteCommentObserver(CommentPresenter presenter, int hash, String commentId) {
        super(hash);
        this.presenter = presenter;
        this.commentId = commentId;
    }

    @Override
    protected void onResult(Object objBeanBase, int errno, String error) {
        // TextUtils.isEmpty is true for both null and "", so a missing message falls back to the
        // generic network-error string.
        if (TextUtils.isEmpty(error)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(error);
        }
    }

    @Override
    protected void onSuccess(BaseModel<Object> model) throws Exception {
        presenter.getView().showToast(model.getMessage());
        presenter.getView().removeComment(commentId);
    }
}
