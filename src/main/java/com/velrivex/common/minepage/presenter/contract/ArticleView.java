package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleDetailInfo;

import java.util.ArrayList;

/**
 * Article list contract: the cached list, a loaded page, and the two failure callbacks.
 */
public interface ArticleView extends MvpView {
    void onCacheLoaded(ArrayList<ArticleDetailInfo> articleDetailInfos);
    void onArticlesLoaded(ArrayList<ArticleDetailInfo> articleDetailInfos);
    void showErrorTips(String errorMsg);
    void onRequestFailed();
}
