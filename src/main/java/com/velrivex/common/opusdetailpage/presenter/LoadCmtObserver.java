package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailData;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;

import java.util.ArrayList;

/**
 * Handles a comment-list page. Page 1 also carries the article detail.
 */
class LoadCmtObserver extends BaseObserver<ArticleDetailData> {
    final OpusDetailPresenterImpl presenter;
    final int page;

    LoadCmtObserver(OpusDetailPresenterImpl presenter, int hCode, int page) {
        super(hCode);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onSuccess(BaseModel<ArticleDetailData> data) throws Exception {
        ArticleDetailData detail = data.getData().getResult();
        // cmt_list is copied into article.cmt. For example, 4 comments set more to 1, while 3 or
        // fewer leave more unchanged. A reply without cmt_list is read as an empty list.
        if (detail.cmt_list == null) {
            detail.cmt_list = new ArrayList<>();
        }
        if (detail.article != null) {
            detail.article.cmt = new ArticleDetailInfo.CmtBean();
            detail.article.cmt.list = detail.cmt_list;
            if (detail.article.cmt.list.size() > 3) {
                detail.article.cmt.more = 1;
            }
        }

        // Page 1 always refreshes the detail, even with no comments.
        if (page == 1) {
            presenter.getView().showDetail(detail);
        } else {

            ArrayList<ArticleCmtInfo> loaded = detail.cmt_list;
            if (loaded != null && loaded.size() > 0) {
                presenter.getView().showDetail(detail);
            } else {

                // A later page with a null or empty list changes no data and only hides the
                // loading indicator.
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    protected void onResult(ArticleDetailData response, int hCode, String msg) {
        presenter.getView().showToast(msg);
        // Before the first page, the page's showLoading puts up its placeholder with this message.
        presenter.getView().showLoading();
    }
}
