/*
 * Delivers a fetched comment page to CommentView. A non-empty result is shown, and an empty one
 * only hides loading. An error reply toasts a message and hides loading.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.BaseModel;

import java.util.List;

class LoadCommentsObserver extends BaseObserver<List<ArticleCmtInfo>> {

    final CommentPresenter presenter;

    LoadCommentsObserver(CommentPresenter presenter, int hash) {
        super(hash);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<List<ArticleCmtInfo>> model) throws Exception {
        // An empty page leaves the shown comments as they are. hideLoading is called here only on
        // this empty path, not after showComments.
        if (model != null && model.getData().getResult().size() > 0) {
            presenter.getView().showComments(model.getData().getResult());
        } else {
            presenter.getView().hideLoading();
        }
    }

    @Override
    protected void onResult(List<ArticleCmtInfo> objBeanBase, int errno, String error) {
        if (TextUtils.isEmpty(error)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(error);
        }

        // Loading is hidden in both error branches.
        presenter.getView().hideLoading();
    }

}
