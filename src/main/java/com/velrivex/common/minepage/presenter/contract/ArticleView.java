package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleDetailInfo;

import java.util.ArrayList;

/**
 * Article list contract; both callbacks take a list of ArticleDetailInfo.
 */
public interface ArticleView extends MvpView {
    void showArticles(ArrayList<ArticleDetailInfo> articleDetailInfos);

    void showMoreArticles(ArrayList<ArticleDetailInfo> articleDetailInfos);
}
