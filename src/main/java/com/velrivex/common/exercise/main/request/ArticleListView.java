/*
 * View contract for the newest tab, which adds receiving a page of articles to the MvpView
 * methods.
 */
package com.velrivex.common.exercise.main.request;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleDetailInfo;

import java.util.List;

public interface ArticleListView extends MvpView{

    /**
     * 函数实现要点：showArticleList
     * 函数基本作用：加载最新
     */
    void showArticleList(List<ArticleDetailInfo> articleList);
}
