/*
 * Handles the comment list response for CommentPresenter and reports the outcome to its view. A
 * non-empty result goes to showComments, while a null or empty one calls hideLoading, which ends
 * paging. onResult shows the server message, or a generic network error text when the message is
 * empty, and then stops the spinner through showLoading.
 */
package com.velrivex.common.news.comment.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.news.LikeAndCmtBean;

import java.util.List;

 class CommentListSubscriber extends BaseObserver<List<LikeAndCmtBean>> {
    final CommentPresenter presenter;

    /**
     * The presenter passes its view's hashCode as the request id.
     */
    CommentListSubscriber(CommentPresenter presenter, int requestId) {
        super(requestId);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<List<LikeAndCmtBean>> t) throws Exception {
        if (t.getData().getResult() != null && t.getData().getResult().size() > 0) {
            presenter.getView().showComments(t.getData().getResult());
        }else {
            presenter.getView().hideLoading();
        }
    }

    @Override
    protected void onResult(List<LikeAndCmtBean> data, int code, String message) {
        if (TextUtils.isEmpty(message)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(message);
        }
        presenter.getView().showLoading();
    }
}
