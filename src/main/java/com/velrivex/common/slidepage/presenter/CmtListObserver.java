/*
 * Routes the comment-list answer to the view on the main thread: a null or empty result calls
 * noMore and any other result calls onResponseList. onResult only shows msg as a toast.
 */
package com.velrivex.common.slidepage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.BaseModel;

import java.util.List;

/**
 * Hands a page of comments to the view; an empty page tells it there is no more.
 */
class CmtListObserver extends BaseObserver<List<ArticleCmtInfo>> {
    final ArticleCommentPagePresenter presenter;

    CmtListObserver(ArticleCommentPagePresenter presenter, int hCode) {
        super(hCode);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<List<ArticleCmtInfo>> data) throws Exception {
        List<ArticleCmtInfo> list = data.getData().getResult();
        // Null and empty are treated alike, so a page of 0 comments ends the paging.
        if (list == null || list.isEmpty()) {
            presenter.getView().noMore();
        } else {
            presenter.getView().onResponseList(list);
        }
    }

    @Override
    protected void onResult(List<ArticleCmtInfo> response, int hCode, String msg) {
        presenter.getView().showToast(msg);
    }
}
