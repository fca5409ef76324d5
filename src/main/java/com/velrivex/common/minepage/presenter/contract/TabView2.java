package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;

/**
 * One callback per tab that the presenter can ask the screen to show.
 */
public interface TabView2 extends MvpView {
    void showOpusTab();

    void showArticleTab();

    void showLikeTab();

    void showCollectionTab();
}
