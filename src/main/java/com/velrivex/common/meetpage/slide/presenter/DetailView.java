/*
 * Callbacks through which LoadDetailObserver replaces the feed on a refresh or appends a further
 * page.
 */
package com.velrivex.common.meetpage.slide.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleDetailInfo;

import java.util.List;

public interface DetailView extends MvpView {

    void refreshDetails(List<ArticleDetailInfo> list);

    void appendDetails(List<ArticleDetailInfo> list);
}
