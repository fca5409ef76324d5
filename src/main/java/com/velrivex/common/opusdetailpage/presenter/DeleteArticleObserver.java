/*
 * Reports an article deletion: on success it toasts the server's status message and then passes
 * the deleted id to onArticleDeleted; on the onResult path it only toasts the message, leaving the
 * page as it is.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class DeleteArticleObserver extends BaseObserver<String> {
    final OpusDetailPresenterImpl presenter;
    final String articleId;

    DeleteArticleObserver(OpusDetailPresenterImpl presenter, int hCode, String articleId) {
        super(hCode);
        this.presenter = presenter;
        this.articleId = articleId;
    }

    @Override
    protected void onSuccess(BaseModel<String> data) throws Exception {
        presenter.getView().showToast(data.getData().getStatus().getMsg());
        presenter.getView().onArticleDeleted(articleId);
    }

    @Override
    protected void onResult(String response, int hCode, String msg) {
        presenter.getView().showToast(msg);
    }
}
