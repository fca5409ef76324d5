/*
 * Callbacks the presenter's observers call on the main thread to update the detail page, one per
 * request outcome, beside the toast and loading methods inherited from MvpView.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailData;

public interface OpusDetailPageView extends MvpView {
    void showDetail(ArticleDetailData detail);
    void onArticleDeleted(String artId);
    void onCommentDeleted(String cmtId);
    void setLiked(boolean isLiked);
    void setCollected(boolean isCollected);
    void onFollowed();
    void onAddCmtFailed();
    void onCommentAdded(ArticleCmtInfo cmtInfo);
}
